// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

/**
 * Integral exchange (积分兑换): a member spends points on products, which leave the warehouse's
 * stock (stock records of type 8, the exchange number as recordNum); the points go with an integral record (type 3).
 */
final class ExchangeApi {
    /** Stock recordType of an exchange (none of the app's labels 1-7 names it). */
    static final int STOCK_EXCHANGE = 8;

    static {
        // exchange (ExchangeBean keys): exchangeId, enterpriseId, exchangeNum, exchangeDate, exchangeType (1),
        //   comment, customerId, customerName, warehouseId, warehouseName, userId, drawerId, drawerName, memberId,
        //   memberName, totalIntegral (positive).
        Db.declare("exchange", Db.Kind.BUSINESS);
        // exchangeDetail: one row per line (OrderDetailBean keys): exchangeDetailId, exchangeId, enterpriseId,
        //   productId, productName, productNum, smallPhoto, unit, exchangeIntegral, integral (points per unit), num.
        Db.declare("exchangeDetail", Db.Kind.BUSINESS);
    }

    private ExchangeApi() {
    }

    static void register(DxmServer s) {
        s.register("addExchangeBill", ExchangeApi::addExchangeBill);
        s.register("getAllExchange", ExchangeApi::getAllExchange);
        s.register("getExchangeDetailById", ExchangeApi::getExchangeDetailById);
    }

    static JsonObject addExchangeBill(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        String num = r.text("exchangeNum");
        if (num.isEmpty()) {
            throw new Fail("请填写编号!");
        }
        if (Db.first("exchange", b -> Db.i(b, "enterpriseId") == eid && Db.s(b, "exchangeNum").equals(num)) != null) {
            throw new Fail("单号已存在");
        }
        JsonObject customer = RetailApi.need("customer", r.integer("customerId"), eid, "请选择客户!");
        JsonObject warehouse = RetailApi.need("warehouse", r.integer("warehouseId"), eid, "请选择仓库!");
        JsonObject member = RetailApi.need("member", r.integer("memberId"), eid, "请选择会员!");
        List<JsonObject> lines = RetailApi.lines(r.array("orderDetails"), eid);
        int total = 0;
        for (JsonObject line : lines) {
            if (Db.i(line, "integral") < 0) {
                throw new Fail("请输入积分");
            }
            total += (int) Db.d(line, "num") * Db.i(line, "integral");
        }
        if (Db.i(member, "integral") < total) {
            throw new Fail("会员积分不足");
        }
        String date = r.text("exchangeDate").isEmpty() ? Db.now() : r.text("exchangeDate");
        int drawerId = r.integer("drawerId");
        int wid = Db.i(warehouse, "warehouseId");

        JsonObject bill = new JsonObject();
        bill.addProperty("enterpriseId", eid);
        bill.addProperty("exchangeNum", num);
        bill.addProperty("exchangeDate", date);
        bill.addProperty("exchangeType", 1);
        bill.addProperty("comment", r.text("comment"));
        bill.addProperty("customerId", Db.i(customer, "customerId"));
        bill.addProperty("customerName", Db.s(customer, "customerName"));
        bill.addProperty("warehouseId", wid);
        bill.addProperty("warehouseName", Db.s(warehouse, "warehouseName"));
        bill.addProperty("userId", r.integer("userId"));
        bill.addProperty("drawerId", drawerId);
        bill.addProperty("drawerName", RetailApi.userName(drawerId, eid));
        bill.addProperty("memberId", Db.i(member, "memberId"));
        bill.addProperty("memberName", Db.s(member, "memberName"));
        bill.addProperty("totalIntegral", total);
        int exchangeId = Db.i(Db.insert("exchange", bill), "exchangeId");
        for (JsonObject line : lines) {
            line.addProperty("exchangeId", exchangeId);
            line.addProperty("enterpriseId", eid);
            Db.insert("exchangeDetail", line);
            Ledger.move(eid, Db.i(line, "productId"), wid, -Db.d(line, "num"), -1, STOCK_EXCHANGE, num, date);
        }
        RetailApi.changePoints(member, -total, RetailApi.POINTS_EXCHANGE, num, date, drawerId);
        return Reply.ok("积分兑换成功");
    }

    static JsonObject getAllExchange(Req r) {
        int eid = r.eid();
        List<JsonObject> out = Db.where("exchange", b -> Db.i(b, "enterpriseId") == eid
                && Db.matches(b, r.search(), "exchangeNum", "customerName", "warehouseName", "memberName", "comment"));
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    static JsonObject getExchangeDetailById(Req r) {
        JsonObject bill = Db.get("exchange", r.integer("exchangeId"), r.eid());
        if (bill == null) {
            throw new Fail("兑换单不存在");
        }
        int id = Db.i(bill, "exchangeId");
        return Reply.ok(Db.where("exchangeDetail", l -> Db.i(l, "exchangeId") == id));
    }
}
