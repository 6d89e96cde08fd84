// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/** The home tab: today's totals and the last 10 days, from the sale and retail
 *  bills (tables sale/saleDetail and retail/retailDetail, see Db). */
final class HomeApi {
    private HomeApi() {
    }

    static void register(DxmServer s) {
        s.register("getSaleDay", r -> day(r, "sale", r.text("saleDate")));
        s.register("getRetailDay", r -> day(r, "retail", r.text("retailDate")));
        s.register("getSaleDayTrend", r -> trend(r, "sale"));
        s.register("getRetailDayTrend", r -> trend(r, "retail"));
    }

    /**
     * Net totals of the shop's bills of table {@code bill} ("sale" or "retail") dated in the period:
     * {bills, quantity, amount, cost}. Bills counts both ways; the others are signed by {@code <bill>Type} (a
     * return subtracts): quantity = Σ line num, amount = payablePrice, cost = Σ line num × costPrice.
     */
    static double[] totals(String bill, int enterpriseId, Predicate<LocalDate> period) {
        String idKey = Db.idKey(bill);
        Map<Integer, double[]> lines = new HashMap<>();
        for (JsonObject l : Db.shop(bill + "Detail", enterpriseId)) {
            double[] t = lines.computeIfAbsent(Db.i(l, idKey), k -> new double[2]);
            double num = Math.abs(Db.d(l, "num"));
            t[0] += num;
            t[1] += num * Db.d(l, "costPrice");
        }
        double[] out = new double[4];
        for (JsonObject b : Db.shop(bill, enterpriseId)) {
            LocalDate d = Db.day(Db.s(b, bill + "Date"));
            if (d == null || !period.test(d)) {
                continue;
            }
            int sign = Db.i(b, bill + "Type") < 0 ? -1 : 1;
            double[] t = lines.getOrDefault(Db.i(b, idKey), new double[2]);
            out[0]++;
            out[1] += sign * t[0];
            out[2] += sign * Math.abs(Db.d(b, "payablePrice"));
            out[3] += sign * t[1];
        }
        return out;
    }

    /** DayDataBean {allLong, allQuantity, allPrice} of one day. */
    private static JsonObject day(Req r, String bill, String date) {
        EnterpriseApi.shop(r.eid());
        LocalDate day = Db.day(date);
        if (day == null) {
            throw new Fail("日期格式错误");
        }
        double[] t = totals(bill, r.eid(), day::equals);
        JsonObject o = new JsonObject();
        o.addProperty("allLong", (int) t[0]);
        o.addProperty("allQuantity", Db.round2(t[1]));
        o.addProperty("allPrice", Db.round2(t[2]));
        return Reply.ok(o);
    }

    /** SaleDayTrendBean {day (yyyy-MM-dd), allQuantity, allPrice, allMl} for the last 10 days up to today, in order. */
    private static JsonObject trend(Req r, String bill) {
        EnterpriseApi.shop(r.eid());
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int k = 9; k >= 0; k--) {
            LocalDate day = today.minusDays(k);
            double[] t = totals(bill, r.eid(), day::equals);
            JsonObject o = new JsonObject();
            o.addProperty("day", Db.format(day));
            o.addProperty("allQuantity", Db.round2(t[1]));
            o.addProperty("allPrice", Db.round2(t[2]));
            o.addProperty("allMl", Db.round2(t[2] - t[3]));
            out.add(o);
        }
        return Reply.ok(out);
    }
}
