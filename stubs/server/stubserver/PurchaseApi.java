// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Purchase bills: a bill moves stock in its warehouse, keeps its lines and becomes a money
 * record of its supplier and account (Ledger). The bill logic is shared with sale bills (SaleApi) through {@link Kind}.
 */
final class PurchaseApi {
    /** What differs between purchase and sale bills. */
    static final class Kind {
        final String table;
        final String party;
        final int partyType;
        final int stockIn;
        final int recordType;
        final String[] names;

        /** stockIn: +1 when a bill of type 1 adds stock; recordType: the stock and money record type of a bill of
         *  type 1 (its return's is the next one); names: the labels of both. */
        Kind(String table, String party, int partyType, int stockIn, int recordType, String... names) {
            this.table = table;
            this.party = party;
            this.partyType = partyType;
            this.stockIn = stockIn;
            this.recordType = recordType;
            this.names = names;
        }
    }

    static final Kind PURCHASE = new Kind("purchase", "supplier", Ledger.SUPPLIER, 1, Ledger.PURCHASE_IN, "采购入库",
            "采购退货");
    private static final String[] LINE_TEXT = {"productName", "productNum", "smallPhoto", "unit"};
    private static final String[] LINE_NUMBERS = {"retailPrice", "salePrice", "buyPrice", "originalPrice", "price"};

    static {
        // purchase (PurchaseBean keys): purchaseId, purchaseNum, purchaseDate (as sent), purchaseType (1 in / -1
        //   return), supplierId, supplierName, warehouseId, warehouseName, userId, drawerId, drawerName, comment,
        //   payTypeId, payTypeName ("" = none), payQr, bindType, payment, totalPrice, discountPrice, allDiscount,
        //   allDiscountPrice, payablePrice, actualSum, balanceSum, enterpriseId. Amounts positive; the type gives the way.
        Db.declare("purchase", Db.Kind.BUSINESS);
        // purchaseDetail: as saleDetail (Db) with purchaseDetailId, purchaseId.
        Db.declare("purchaseDetail", Db.Kind.BUSINESS);
        for (String master : new String[]{"supplier", "customer", "warehouse", "product", "payType"}) {
            Db.declare(master, Db.Kind.MASTER);
        }
    }

    private PurchaseApi() {
    }

    static void register(DxmServer s) {
        s.register("addPurchaseBill", r -> add(r, PURCHASE));
        s.register("getAllPurchase", r -> list(r, PURCHASE));
        s.register("getPurchaseDetailById", r -> lines(r, PURCHASE));
    }

    /** Checks and books a bill: its lines, the stock moves with their records, and the money record. */
    static JsonObject add(Req r, Kind k) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        String t = k.table;
        String num = r.text(t + "Num");
        int type = r.integer(t + "Type");
        if (num.isEmpty()) {
            throw new Fail("请填写编号");
        }
        if (Db.first(t, b -> Db.i(b, "enterpriseId") == eid && Db.s(b, t + "Num").equals(num)) != null) {
            throw new Fail("单据编号已存在");
        }
        if (type != 1 && type != -1) {
            throw new Fail("单据类型错误");
        }
        JsonObject party = Db.get(k.party, r.integer(k.party + "Id"), eid);
        if (party == null) {
            throw new Fail(k.partyType == Ledger.SUPPLIER ? "请选择供应商" : "请选择客户");
        }
        JsonObject warehouse = Db.get("warehouse", r.integer("warehouseId"), eid);
        if (warehouse == null) {
            throw new Fail("请选择仓库");
        }
        JsonArray details = r.array("orderDetails");
        if (details.size() == 0) {
            throw new Fail("请添加商品");
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : details) {
            JsonObject l = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            if (Db.get("product", Db.i(l, "productId"), eid) == null) {
                throw new Fail("商品不存在");
            }
            if (Db.d(l, "num") <= 0) {
                throw new Fail("商品数量必须大于0");
            }
            lines.add(l);
        }
        int payment = r.integer("payment");
        if (payment < 0 || payment > 5) {
            throw new Fail("支付方式错误");
        }
        double payable = r.dbl("payablePrice");
        double actual = r.dbl("actualSum");
        if (payable < 0) {
            throw new Fail("优惠金额不能大于商品总金额！");
        }
        if (actual < 0) {
            throw new Fail("金额错误");
        }
        JsonObject payType = Db.get("payType", r.integer("payTypeId"), eid);
        if (actual > 0 && payType == null) {
            throw new Fail("请选择收付款账户!");
        }
        JsonObject drawer = Db.get("user", r.integer("drawerId"), eid);

        JsonObject bill = new JsonObject();
        bill.addProperty(t + "Num", num);
        bill.addProperty(t + "Date", r.text(t + "Date"));
        bill.addProperty(t + "Type", type);
        bill.addProperty(k.party + "Id", Db.i(party, k.party + "Id"));
        bill.addProperty(k.party + "Name", Db.s(party, k.party + "Name"));
        bill.addProperty("warehouseId", Db.i(warehouse, "warehouseId"));
        bill.addProperty("warehouseName", Db.s(warehouse, "warehouseName"));
        bill.addProperty("userId", r.integer("userId"));
        bill.addProperty("drawerId", drawer == null ? 0 : Db.i(drawer, "userId"));
        bill.addProperty("drawerName", drawer == null ? "" : Db.s(drawer, "userName"));
        bill.addProperty("comment", r.text("comment"));
        bill.addProperty("payTypeId", payType == null ? 0 : Db.i(payType, "payTypeId"));
        bill.addProperty("payTypeName", payType == null ? "" : Db.s(payType, "payTypeName"));
        bill.addProperty("payQr", payType == null ? "" : Db.s(payType, "payQr"));
        bill.addProperty("bindType", payType == null ? 0 : Db.i(payType, "bindType"));
        bill.addProperty("payment", payment);
        for (String key : new String[]{"totalPrice", "discountPrice", "allDiscountPrice", "actualSum"}) {
            bill.addProperty(key, Db.round2(Math.abs(r.dbl(key))));
        }
        bill.addProperty("allDiscount", r.has("allDiscount") ? r.integer("allDiscount") : 100);
        bill.addProperty("payablePrice", Db.round2(payable));
        bill.addProperty("balanceSum", Db.round2(payable - actual));
        bill.addProperty("enterpriseId", eid);
        Db.insert(t, bill);

        int billId = Db.i(bill, t + "Id");
        String date = Db.s(bill, t + "Date");
        int sign = type * k.stockIn;
        int recordType = type == 1 ? k.recordType : k.recordType + 1;
        for (JsonObject l : lines) {
            int productId = Db.i(l, "productId");
            JsonObject row = new JsonObject();
            row.addProperty(t + "Id", billId);
            row.addProperty("enterpriseId", eid);
            row.addProperty("productId", productId);
            for (String key : LINE_TEXT) {
                row.addProperty(key, Db.s(l, key));
            }
            for (String key : LINE_NUMBERS) {
                row.addProperty(key, Db.d(l, key));
            }
            double n = Db.d(l, "num");
            row.addProperty("num", n);
            JsonObject stock = Ledger.stock(eid, productId, Db.i(warehouse, "warehouseId"));
            row.addProperty("costPrice", Db.d(stock, "costPrice"));
            Db.insert(t + "Detail", row);
            // only goods bought in bring a new unit cost (the discounted price when the line has one)
            double unitCost = k.partyType == Ledger.SUPPLIER && type == 1
                    ? (Db.d(l, "price") > 0 ? Db.d(l, "price") : Db.d(l, "originalPrice")) : -1;
            Ledger.move(eid, productId, Db.i(warehouse, "warehouseId"), sign * n, unitCost, recordType, num, date);
        }
        Ledger.money(eid, recordType, num, date, k.partyType, Db.i(party, k.party + "Id"), Db.i(bill, "payTypeId"),
                payment, payable, actual, Db.i(bill, "userId"), Db.i(bill, "drawerId"), Db.s(bill, "comment"));
        return Reply.ok(k.names[type == 1 ? 0 : 1] + "单提交成功");
    }

    /** The shop's bills of one type (1 / -1), newest first, filtered by the search text; std paging. */
    static JsonObject list(Req r, Kind k) {
        String t = k.table;
        int type = r.integer(t + "Type");
        List<JsonObject> out = Db.where(t, b -> Db.i(b, "enterpriseId") == r.eid() && Db.i(b, t + "Type") == type
                && Db.matches(b, r.search(), t + "Num", k.party + "Name", "warehouseName", "drawerName", "comment"));
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    /** The lines of one of the shop's bills. */
    static JsonObject lines(Req r, Kind k) {
        String t = k.table;
        int billId = r.integer(t + "Id");
        if (Db.get(t, billId, r.eid()) == null) {
            throw new Fail("单据不存在");
        }
        return Reply.ok(Db.where(t + "Detail", l -> Db.i(l, t + "Id") == billId));
    }
}
