// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Statistics: reports, rankings, year trends and product summaries, each summed
 * from the stored sale, retail and purchase bills with their lines and from the stock records (Ledger). A line's
 * amount is its share of its bill's payable price (bill discounts spread over the lines by their value), its cost
 * the line quantity at the unit cost booked with it; returns count negative (net figures).
 */
final class StatsApi {
    private static final String[] RANK_BY = {"allQuantity", "allPrice", "allMl"};

    static {
        for (String t : new String[]{"purchase", "purchaseDetail"}) {
            Db.declare(t, Db.Kind.BUSINESS);
        }
        for (String t : new String[]{"product", "productType"}) {
            Db.declare(t, Db.Kind.MASTER);
        }
    }

    /** A booked bill line with its bill: sign -1 for a return; amount and cost unsigned. */
    private static final class Line {
        final JsonObject bill;
        final JsonObject line;
        final int sign;
        final double num;
        final double amount;
        final double cost;

        Line(JsonObject bill, JsonObject line, int sign, double num, double amount, double cost) {
            this.bill = bill;
            this.line = line;
            this.sign = sign;
            this.num = num;
            this.amount = amount;
            this.cost = cost;
        }

        int productId() {
            return Db.i(line, "productId");
        }
    }

    private StatsApi() {
    }

    static void register(DxmServer s) {
        s.register("getSaleReport", StatsApi::saleReport);
        s.register("getProductRanking", r -> ranking(r, "product"));
        s.register("getCustomerRanking", r -> ranking(r, "customer"));
        s.register("getUserRanking", r -> ranking(r, "user"));
        s.register("getSaleYearTrend", r -> yearTrend(r, "sale"));
        s.register("getRetailYearTrend", r -> yearTrend(r, "retail"));
        s.register("getProductRecord", StatsApi::productRecord);
        s.register("getProductChangeList", r -> Reply.ok(changes(r)));
    }

    // ------------------------------------------------------------------------------------------------ periods

    /** The days of a report period: dateType 0 the year, 1 the month, 2 the day that {@code date} names. */
    private static Predicate<LocalDate> period(String date, int dateType) {
        int[] p = Db.dateParts(date);
        int parts = dateType == 2 ? 3 : dateType == 1 ? 2 : 1;
        if (p.length < parts) {
            throw new Fail("日期格式错误");
        }
        return d -> d.getYear() == p[0] && (parts < 2 || d.getMonthValue() == p[1])
                && (parts < 3 || d.getDayOfMonth() == p[2]);
    }

    /** startDate … endDate, both days included. */
    private static Predicate<LocalDate> range(Req r) {
        LocalDate from = Db.day(r.text("startDate"));
        LocalDate to = Db.day(r.text("endDate"));
        if (from == null || to == null) {
            throw new Fail("日期格式错误");
        }
        return d -> !d.isBefore(from) && !d.isAfter(to);
    }

    /** The lines of the shop's bills of table {@code bill} ("sale", "retail", "purchase") dated in the period. */
    private static List<Line> lines(String bill, int eid, Predicate<LocalDate> period) {
        String idKey = Db.idKey(bill);
        Map<Integer, JsonObject> bills = new HashMap<>();
        for (JsonObject b : Db.shop(bill, eid)) {
            LocalDate d = Db.day(Db.s(b, bill + "Date"));
            if (d != null && period.test(d)) {
                bills.put(Db.i(b, idKey), b);
            }
        }
        List<JsonObject> kept = Db.where(bill + "Detail", l -> bills.containsKey(Db.i(l, idKey)));
        Map<Integer, Double> gross = new HashMap<>();
        for (JsonObject l : kept) {
            gross.merge(Db.i(l, idKey), Math.abs(Db.d(l, "num")) * unitPrice(l), Double::sum);
        }
        List<Line> out = new ArrayList<>();
        for (JsonObject l : kept) {
            JsonObject b = bills.get(Db.i(l, idKey));
            double g = gross.get(Db.i(l, idKey));
            double share = g > 0 ? Math.abs(Db.d(b, "payablePrice")) / g : 0;
            double num = Math.abs(Db.d(l, "num"));
            out.add(new Line(b, l, Db.i(b, bill + "Type") < 0 ? -1 : 1, num, num * unitPrice(l) * share,
                    num * Db.d(l, "costPrice")));
        }
        return out;
    }

    /** The line's unit price: its own price when it has one, else the list price it was entered at. */
    private static double unitPrice(JsonObject line) {
        return Db.d(line, "price") > 0 ? Db.d(line, "price") : Db.d(line, "originalPrice");
    }

    /** The salesperson of a bill: its drawer (经手人), else the user who entered it: {id, name}. */
    private static String[] staff(JsonObject bill) {
        int id = Db.i(bill, "drawerId") != 0 ? Db.i(bill, "drawerId") : Db.i(bill, "userId");
        JsonObject u = Db.get("user", id);
        return new String[]{String.valueOf(id), u != null ? Db.s(u, "userName") : Db.s(bill, "drawerName")};
    }

    // ------------------------------------------------------------------------------------------------ reports

    /** SaleReportBean: one row per sale-bill line of the period, newest first, with net sums. */
    private static JsonObject saleReport(Req r) {
        EnterpriseApi.shop(r.eid());
        List<Line> lines = lines("sale", r.eid(), period(r.text("saleDate"), r.integer("dateType")));
        Collections.reverse(lines);
        JsonArray rows = new JsonArray();
        double qty = 0, total = 0, cost = 0;
        for (Line l : lines) {
            JsonObject row = new JsonObject();
            row.addProperty("saleNum", Db.s(l.bill, "saleNum"));
            row.addProperty("saleDate", Db.s(l.bill, "saleDate"));
            row.addProperty("productName", Db.s(l.line, "productName"));
            row.addProperty("userName", staff(l.bill)[1]);
            row.addProperty("customerName", Db.s(l.bill, "customerName"));
            row.addProperty("saleType", l.sign);
            row.addProperty("salePrice", unitPrice(l.line));
            row.addProperty("saleQuantity", l.num);
            rows.add(row);
            qty += l.sign * l.num;
            total += l.sign * l.amount;
            cost += l.sign * l.cost;
        }
        JsonObject o = new JsonObject();
        o.add("saleDetails", rows);
        o.addProperty("sumQty", Db.round2(qty));
        o.addProperty("sumTotal", Db.round2(total));
        o.addProperty("sumMl", Db.round2(total - cost));
        return Reply.ok(o);
    }

    /**
     * A ranking of products, customers or staff ({@code by}) over the sale (getType 0) or retail (1) bills of the
     * period: net quantity, amount and margin each, highest first by rankingType (0 quantity, 1 amount, 2 margin).
     * The whole ranking at once: the screens clear their list on every reply, whatever the page.
     */
    private static JsonObject ranking(Req r, String by) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        String bill = r.integer("getType") == 1 ? "retail" : "sale";
        String prefix = r.text("productTypeNum");
        Map<String, JsonObject> heads = new LinkedHashMap<>();
        Map<String, double[]> sums = new HashMap<>();
        for (Line l : lines(bill, eid, period(r.text("rankingDate"), r.integer("dateType")))) {
            JsonObject head = new JsonObject();
            String key;
            if (by.equals("product")) {
                JsonObject p = Db.get("product", l.productId(), eid);
                if (!prefix.isEmpty() && (p == null || !ProductApi.inType(p, prefix))) {
                    continue;
                }
                key = String.valueOf(l.productId());
                head.addProperty("productName", Db.s(p != null ? p : l.line, "productName"));
                head.addProperty("smallPhoto", Db.s(p != null ? p : l.line, "smallPhoto"));
            } else if (by.equals("customer")) {
                key = String.valueOf(Db.i(l.bill, l.bill.has("customerID") ? "customerID" : "customerId"));
                head.addProperty("customerID", key);
                head.addProperty("customerName", Db.s(l.bill, "customerName"));
            } else {
                String[] staff = staff(l.bill);
                key = staff[0];
                head.addProperty("userID", key);
                head.addProperty("userName", staff[1]);
            }
            heads.putIfAbsent(key, head);
            double[] t = sums.computeIfAbsent(key, k -> new double[3]);
            t[0] += l.sign * l.num;
            t[1] += l.sign * l.amount;
            t[2] += l.sign * (l.amount - l.cost);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : heads.entrySet()) {
            double[] t = sums.get(e.getKey());
            for (int k = 0; k < 3; k++) {
                e.getValue().addProperty(RANK_BY[k], Db.round2(t[k]));
            }
            out.add(e.getValue());
        }
        int type = r.has("rankingType") ? r.integer("rankingType") : 1;
        String field = RANK_BY[type >= 0 && type < 3 ? type : 1];
        out.sort(Comparator.comparingDouble((JsonObject o) -> Db.d(o, field)).reversed());
        return Reply.ok(out);
    }

    /** SaleYearTrendBean per month of the year trenddate: months "1月"…"12月", net quantity, amount, margin. */
    private static JsonObject yearTrend(Req r, String bill) {
        EnterpriseApi.shop(r.eid());
        Predicate<LocalDate> year = period(r.text("trenddate"), 0);
        JsonArray out = new JsonArray();
        for (int m = 1; m <= 12; m++) {
            int month = m;
            double[] t = HomeApi.totals(bill, r.eid(), d -> year.test(d) && d.getMonthValue() == month);
            JsonObject o = new JsonObject();
            o.addProperty("months", m + "月");
            o.addProperty("allQuantity", Db.round2(t[1]));
            o.addProperty("allPrice", Db.round2(t[2]));
            o.addProperty("allMl", Db.round2(t[2] - t[3]));
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ----------------------------------------------------------------------------------------- product flows

    /**
     * Writes the out and return quantities and amounts of the lines ({@code <p><out>Quantity}, {@code <p>ThQuantity},
     * {@code <p><out>Price}, {@code <p>ThPrice}) and their net totals ({@code all<P>Price}, {@code all<P>Quantity});
     * returns {net quantity, net amount, net cost}.
     */
    private static double[] flows(JsonObject o, String p, String out, List<Line> lines) {
        double[] t = new double[6];
        for (Line l : lines) {
            int k = l.sign > 0 ? 0 : 1;
            t[k] += l.num;
            t[2 + k] += l.amount;
            t[4] += l.sign * l.cost;
        }
        String all = "all" + Character.toUpperCase(p.charAt(0)) + p.substring(1);
        o.addProperty(p + out + "Quantity", Db.round2(t[0]));
        o.addProperty(p + "ThQuantity", Db.round2(t[1]));
        o.addProperty(p + out + "Price", Db.round2(t[2]));
        o.addProperty(p + "ThPrice", Db.round2(t[3]));
        o.addProperty(all + "Price", Db.round2(t[2] - t[3]));
        o.addProperty(all + "Quantity", Db.round2(t[0] - t[1]));
        return new double[]{t[0] - t[1], t[2] - t[3], t[4]};
    }

    /** Net cost of the net quantity per unit, 0 when nothing net went out. */
    private static double avgCost(double[] net) {
        return net[0] != 0 ? Db.round2(net[2] / net[0]) : 0;
    }

    /** ProductRecordBean: the product's sale-bill and purchase-bill flows in startDate…endDate. */
    private static JsonObject productRecord(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        int productId = r.integer("productId");
        Predicate<LocalDate> range = range(r);
        JsonObject o = new JsonObject();
        double[] sale = flows(o, "sale", "Cd", only(lines("sale", eid, range), l -> l.productId() == productId));
        o.addProperty("avgCostPrice", avgCost(sale));
        flows(o, "purchase", "Rk", only(lines("purchase", eid, range), l -> l.productId() == productId));
        return Reply.ok(o);
    }

    /**
     * ProductChangeBean per product of the shop in the type (productTypeNum prefix):
     * sale, retail and purchase flows and the stock-check change in startDate…endDate, in warehouseId (0 = all).
     */
    private static JsonArray changes(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        Predicate<LocalDate> range = range(r);
        int wid = r.integer("warehouseId");
        Predicate<Line> inWarehouse = l -> wid == 0 || Db.i(l.bill, "warehouseId") == wid;
        List<Line> sales = only(lines("sale", eid, range), inWarehouse);
        List<Line> retails = only(lines("retail", eid, range), inWarehouse);
        List<Line> purchases = only(lines("purchase", eid, range), inWarehouse);
        JsonArray out = new JsonArray();
        for (JsonObject p : Db.shop("product", eid)) {
            int id = Db.i(p, "productId");
            if (!ProductApi.inType(p, r.text("productTypeNum"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("productId", id);
            o.addProperty("productName", Db.s(p, "productName"));
            double[] sale = flows(o, "sale", "Cd", only(sales, l -> l.productId() == id));
            o.addProperty("allMl", Db.round2(sale[1] - sale[2]));
            o.addProperty("avgCostPrice", avgCost(sale));
            double[] retail = flows(o, "retail", "Cd", only(retails, l -> l.productId() == id));
            o.addProperty("allRetailMl", Db.round2(retail[1] - retail[2]));
            o.addProperty("avgCostRetailPrice", avgCost(retail));
            flows(o, "purchase", "Rk", only(purchases, l -> l.productId() == id));
            double change = 0;
            for (JsonObject rec : Db.shop("stockRecord", eid)) {
                LocalDate d = Db.day(Db.s(rec, "date"));
                if (Db.i(rec, "productId") == id && Db.i(rec, "recordType") == Ledger.CHECK
                        && (wid == 0 || Db.i(rec, "warehouseId") == wid) && d != null && range.test(d)) {
                    change += Db.d(rec, "changeQuantity");
                }
            }
            o.addProperty("changeQuantity", Db.round2(change));
            out.add(o);
        }
        return out;
    }

    private static List<Line> only(List<Line> lines, Predicate<Line> p) {
        List<Line> out = new ArrayList<>();
        for (Line l : lines) {
            if (p.test(l)) {
                out.add(l);
            }
        }
        return out;
    }
}
