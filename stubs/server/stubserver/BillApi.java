// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receipts, payments and reconciliation: the money records (Ledger's "bill" table) that the
 * bills of the other areas write, the standalone movements of addBill.do (types 5-8), and parties' totals over them.
 */
final class BillApi {

    private BillApi() {
    }

    static void register(DxmServer s) {
        s.register("getAllBill", BillApi::getAllBill);
        s.register("addBill", BillApi::addBill);
        s.register("getBillByPartyType", BillApi::getBillByPartyType);
        s.register("getBillByPartyId", BillApi::getBillByPartyId);
    }

    /** The shop's money records whose day is in [startDate, endDate], of one party or type when given, newest first. */
    private static JsonObject getAllBill(Req r) {
        int partyType = r.integer("partyType");
        int partyId = r.integer("partyId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : inDays(r)) {
            if ((partyType == 0 || Db.i(b, "partyType") == partyType) && (partyId == 0 || Db.i(b, "partyId") == partyId)) {
                out.add(PayTypeApi.bill(b));
            }
        }
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    /** A standalone movement between an account and a party: 5 pay a supplier, 6 supplier refund, 7 customer pays,
     *  8 refund to a customer. */
    private static JsonObject addBill(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        int billType = r.integer("billType");
        String num = r.text("billNum");
        if (billType < 5 || billType > 8) {
            throw new Fail("单据类型错误");
        }
        if (num.isEmpty()) {
            throw new Fail("请填写编号!");
        }
        if (Db.first("bill", b -> Db.i(b, "enterpriseId") == eid && Db.s(b, "billNum").equals(num)) != null) {
            throw new Fail("单据编号已存在");
        }
        if (Db.day(r.text("date")) == null) {
            throw new Fail("日期错误");
        }
        double actual = r.dbl("actualSum");
        if (actual <= 0) {
            throw new Fail("金额必须大于0");
        }
        JsonObject payType = Db.get("payType", r.integer("payTypeId"), eid);
        if (payType == null) {
            throw new Fail("请选择收付款账户!");
        }
        int payment = r.integer("payment");
        if (payment < 0 || payment > 5) {
            throw new Fail("支付方式错误");
        }
        int partyType = billType <= 6 ? Ledger.SUPPLIER : Ledger.CUSTOMER;
        String party = partyType == Ledger.SUPPLIER ? "supplier" : "customer";
        if (Db.get(party, r.integer("partyId"), eid) == null) {
            throw new Fail(partyType == Ledger.SUPPLIER ? "请选择供应商" : "请选择客户");
        }
        JsonObject drawer = Db.get("user", r.integer("drawerId"), eid);
        Ledger.money(eid, billType, num, r.text("date"), partyType, r.integer("partyId"), Db.i(payType, "payTypeId"),
                payment, 0, actual, r.integer("userId"), drawer == null ? 0 : Db.i(drawer, "userId"), r.text("comment"));
        return Reply.ok("提交成功");
    }

    /** One BillSumBean per supplier (1) or customer (2) of the shop matching the search, over all its records. */
    private static JsonObject getBillByPartyType(Req r) {
        int partyType = r.integer("partyType");
        if (partyType != Ledger.SUPPLIER && partyType != Ledger.CUSTOMER) {
            throw new Fail("对账类型错误");
        }
        String party = partyType == Ledger.SUPPLIER ? "supplier" : "customer";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Db.shop(party, r.eid())) {
            if (Db.matches(p, r.search(), party + "Num", party + "Name", "phone", "person")) {
                int id = Db.i(p, party + "Id");
                out.add(sum(p, partyType, Db.where("bill", b -> Db.i(b, "enterpriseId") == r.eid()
                        && Db.i(b, "partyType") == partyType && Db.i(b, "partyId") == id)));
            }
        }
        return Reply.page(out, r.page());
    }

    /** The party's totals over its records in [startDate, endDate]. */
    private static JsonObject getBillByPartyId(Req r) {
        int partyType = r.integer("partyType");
        int partyId = r.integer("partyId");
        String party = partyType == Ledger.SUPPLIER ? "supplier" : partyType == Ledger.CUSTOMER ? "customer" : null;
        JsonObject p = party == null ? null : Db.get(party, partyId, r.eid());
        if (p == null) {
            throw new Fail(partyType == Ledger.SUPPLIER ? "供应商不存在" : "客户不存在");
        }
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject b : inDays(r)) {
            if (Db.i(b, "partyType") == partyType && Db.i(b, "partyId") == partyId) {
                bills.add(b);
            }
        }
        return Reply.ok(sum(p, partyType, bills));
    }

    private static List<JsonObject> inDays(Req r) {
        return Db.where("bill", b -> Db.i(b, "enterpriseId") == r.eid() && MemberApi.inDays(Db.s(b, "date"), r));
    }

    /** BillSumBean of a party over the given records. */
    private static JsonObject sum(JsonObject p, int partyType, List<JsonObject> bills) {
        String party = partyType == Ledger.SUPPLIER ? "supplier" : "customer";
        double[] t = Ledger.partyTotals(bills);
        JsonObject v = new JsonObject();
        v.addProperty("partyId", Db.i(p, party + "Id"));
        v.addProperty("partyType", partyType);
        v.addProperty("partyName", Db.s(p, party + "Name"));
        v.addProperty("partyNum", Db.s(p, party + "Num"));
        v.addProperty("allPayableSum", t[0]);
        v.addProperty("allActualSum", t[1]);
        v.addProperty("allBalanceSum", t[2]);
        return v;
    }
}
