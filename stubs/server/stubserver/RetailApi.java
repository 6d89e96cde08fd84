// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Retail POS: retail bills and returns with their lines (tables retail/retailDetail, see Db),
 * the stock they move, their money record and the member points they add or take back (integral records).
 */
final class RetailApi {
    /** Integral recordType. */
    static final int POINTS_RETAIL = 1, POINTS_RETAIL_RETURN = 2, POINTS_EXCHANGE = 3;

    static {
        // integralRecord: integralRecordId, enterpriseId, memberId, recordType (1-3), recordNum, date, drawerId,
        //   changeIntegral (signed), oldIntegral (before the change).
        Db.declare("integralRecord", Db.Kind.BUSINESS);
        for (String t : new String[]{"customer", "warehouse", "member", "payType", "product"}) {
            Db.declare(t, Db.Kind.MASTER);
        }
    }

    private RetailApi() {
    }

    static void register(DxmServer s) {
        s.register("addRetailBill", RetailApi::addRetailBill);
        s.register("getAllRetail", RetailApi::getAllRetail);
        s.register("getRetailDetailById", RetailApi::getRetailDetailById);
    }

    static JsonObject addRetailBill(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        int type = r.integer("retailType");
        if (type != 1 && type != -1) {
            throw new Fail("单据类型错误");
        }
        String num = r.text("retailNum");
        if (num.isEmpty()) {
            throw new Fail("请填写编号");
        }
        if (Db.first("retail", b -> Db.i(b, "enterpriseId") == eid && Db.s(b, "retailNum").equals(num)) != null) {
            throw new Fail("单号已存在");
        }
        JsonObject customer = need("customer", r.integer("customerId"), eid, "请选择客户!");
        JsonObject warehouse = need("warehouse", r.integer("warehouseId"), eid, "请选择仓库!");
        JsonObject payType = need("payType", r.integer("payTypeId"), eid, "请选择收付款账户!");
        int memberId = r.integer("memberId");
        JsonObject member = memberId == 0 ? null : need("member", memberId, eid, "会员不存在");
        List<JsonObject> lines = lines(r.array("orderDetails"), eid);
        double payable = r.dbl("payablePrice");
        if (payable < 0) {
            throw new Fail("优惠金额不能大于商品总金额！");
        }
        String date = r.text("retailDate").isEmpty() ? Db.now() : r.text("retailDate");
        int drawerId = r.integer("drawerId");

        JsonObject bill = new JsonObject();
        bill.addProperty("enterpriseId", eid);
        bill.addProperty("retailNum", num);
        bill.addProperty("retailDate", date);
        bill.addProperty("retailType", type);
        bill.addProperty("customerID", Db.i(customer, "customerId"));
        bill.addProperty("customerName", Db.s(customer, "customerName"));
        bill.addProperty("warehouseId", Db.i(warehouse, "warehouseId"));
        bill.addProperty("warehouseName", Db.s(warehouse, "warehouseName"));
        bill.addProperty("userId", r.integer("userId"));
        bill.addProperty("drawerId", drawerId);
        bill.addProperty("drawerName", userName(drawerId, eid));
        bill.addProperty("memberId", memberId);
        bill.addProperty("memberName", member == null ? "" : Db.s(member, "memberName"));
        bill.addProperty("memberDiscount", member == null ? 100 : r.integer("memberDiscount"));
        bill.addProperty("memberDiscountPrice", Db.round2(r.dbl("memberDiscountPrice")));
        bill.addProperty("comment", r.text("comment"));
        bill.addProperty("payTypeId", Db.i(payType, "payTypeId"));
        bill.addProperty("payTypeName", Db.s(payType, "payTypeName"));
        bill.addProperty("payQr", Db.s(payType, "payQr"));
        bill.addProperty("bindType", Db.i(payType, "bindType"));
        bill.addProperty("payment", payment(r.integer("payment")));
        bill.addProperty("totalPrice", Db.round2(r.dbl("totalPrice")));
        bill.addProperty("discountPrice", Db.round2(r.dbl("discountPrice")));
        bill.addProperty("allDiscount", r.has("allDiscount") ? r.integer("allDiscount") : 100);
        bill.addProperty("allDiscountPrice", Db.round2(r.dbl("allDiscountPrice")));
        bill.addProperty("payablePrice", Db.round2(payable));
        int retailId = Db.i(Db.insert("retail", bill), "retailId");

        int wid = Db.i(warehouse, "warehouseId");
        for (JsonObject line : lines) {
            int pid = Db.i(line, "productId");
            line.addProperty("retailId", retailId);
            line.addProperty("enterpriseId", eid);
            line.addProperty("costPrice", Db.d(Ledger.stock(eid, pid, wid), "costPrice"));
            Db.insert("retailDetail", line);
            Ledger.move(eid, pid, wid, -type * Db.d(line, "num"), -1,
                    type == 1 ? Ledger.RETAIL : Ledger.RETAIL_RETURN, num, date);
        }
        Ledger.money(eid, type == 1 ? 9 : 10, num, date, Ledger.CUSTOMER, Db.i(customer, "customerId"),
                Db.i(payType, "payTypeId"), Db.i(bill, "payment"), payable, payable, r.integer("userId"), drawerId,
                r.text("comment"));
        if (member != null) {
            // one point per whole yuan paid; a return takes back the points of what it refunds
            int points = (int) Math.floor(payable);
            changePoints(member, type * points, type == 1 ? POINTS_RETAIL : POINTS_RETAIL_RETURN, num, date, drawerId);
        }
        return Reply.ok(type == 1 ? "零售收银成功" : "零售退货成功");
    }

    static JsonObject getAllRetail(Req r) {
        int eid = r.eid();
        int type = r.integer("retailType") == -1 ? -1 : 1;
        List<JsonObject> out = Db.where("retail", b -> Db.i(b, "enterpriseId") == eid && Db.i(b, "retailType") == type
                && Db.matches(b, r.search(), "retailNum", "customerName", "warehouseName", "memberName", "comment"));
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    static JsonObject getRetailDetailById(Req r) {
        int eid = r.eid();
        JsonObject bill = Db.get("retail", r.integer("retailId"), eid);
        if (bill == null) {
            throw new Fail("零售单不存在");
        }
        int id = Db.i(bill, "retailId");
        return Reply.ok(Db.where("retailDetail", l -> Db.i(l, "retailId") == id));
    }

    // ------------------------------------------------------------------------------------ shared with drafts/exchange

    /** The shop's row of a master table, or a refusal with {@code missing}. */
    static JsonObject need(String table, int id, int eid, String missing) {
        JsonObject row = id == 0 ? null : Db.get(table, id, eid);
        if (row == null) {
            throw new Fail(missing);
        }
        return row;
    }

    static String userName(int userId, int eid) {
        JsonObject u = Db.get("user", userId, eid);
        return u == null ? "" : Db.s(u, "userName");
    }

    /** A payment index the app can show (0-5), else 0. */
    static int payment(int p) {
        return p >= 0 && p <= 5 ? p : 0;
    }

    /** The bill lines sent (OrderDetailBean objects): each a product of the shop with a positive quantity. */
    static List<JsonObject> lines(JsonArray sent, int eid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : sent) {
            if (!e.isJsonObject()) {
                throw new Fail("数据格式错误: orderDetails");
            }
            JsonObject line = e.getAsJsonObject().deepCopy();
            need("product", Db.i(line, "productId"), eid, "商品不存在");
            if (Db.d(line, "num") <= 0) {
                throw new Fail("商品数量错误");
            }
            out.add(line);
        }
        if (out.isEmpty()) {
            throw new Fail("请添加商品!");
        }
        return out;
    }

    /**
     * Changes a member's points (integral) by a signed amount and writes the integral record; points earned or taken
     * back by retail also change the all-time points (allIntegral) that set the member's rank, spent ones do not.
     */
    static void changePoints(JsonObject member, int change, int recordType, String num, String date, int drawerId) {
        int old = Db.i(member, "integral");
        member.addProperty("integral", old + change);
        if (recordType != POINTS_EXCHANGE) {
            member.addProperty("allIntegral", Db.i(member, "allIntegral") + change);
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("enterpriseId", Db.i(member, "enterpriseId"));
        rec.addProperty("memberId", Db.i(member, "memberId"));
        rec.addProperty("recordType", recordType);
        rec.addProperty("recordNum", num);
        rec.addProperty("date", date);
        rec.addProperty("drawerId", drawerId);
        rec.addProperty("changeIntegral", change);
        rec.addProperty("oldIntegral", old);
        Db.insert("integralRecord", rec);
    }
}
