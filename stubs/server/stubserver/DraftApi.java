// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Retail drafts (挂单): an unfinished retail bill parked with its lines, with no stock, money or
 * points effect, listed by type (9 retail, 10 retail return) and deleted when it is taken back.
 */
final class DraftApi {
    static {
        // draft (DraftBean keys as sent): draftId, draftBillId (= draftId), enterpriseId, draftNum, date, comment,
        //   draftType, customerID, warehouseId, userId, drawerId, payTypeId, totalPrice, payablePrice, discountPrice,
        //   memberId, payment, allDiscount, draftDetails (the lines as sent). Names are joined when it is read.
        Db.declare("draft", Db.Kind.BUSINESS);
    }

    private DraftApi() {
    }

    static void register(DxmServer s) {
        s.register("addDraftBill", DraftApi::addDraftBill);
        s.register("getAllDraft", DraftApi::getAllDraft);
        s.register("getDraftDetailById", DraftApi::getDraftDetailById);
        s.register("delDraft", DraftApi::delDraft);
    }

    static JsonObject addDraftBill(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        int type = r.integer("draftType");
        if (type < 1 || type > 10) {
            throw new Fail("草稿类型错误");
        }
        JsonArray lines = r.array("draftDetails");
        if (lines.size() == 0) {
            throw new Fail("请添加商品!");
        }
        JsonObject d = new JsonObject();
        d.addProperty("enterpriseId", eid);
        d.addProperty("draftNum", r.text("draftNum"));
        d.addProperty("date", r.text("date").isEmpty() ? Db.now() : r.text("date"));
        d.addProperty("comment", r.text("comment"));
        d.addProperty("draftType", type);
        d.addProperty("customerID", r.integer("customerId"));
        for (String k : new String[]{"warehouseId", "userId", "drawerId", "payTypeId", "memberId"}) {
            d.addProperty(k, r.integer(k));
        }
        d.addProperty("payment", RetailApi.payment(r.integer("payment")));
        d.addProperty("allDiscount", r.has("allDiscount") ? r.integer("allDiscount") : 100);
        for (String k : new String[]{"totalPrice", "payablePrice", "discountPrice"}) {
            d.addProperty(k, Db.round2(r.dbl(k)));
        }
        d.add("draftDetails", lines);
        Db.insert("draft", d);
        d.addProperty("draftBillId", Db.i(d, "draftId"));
        return Reply.ok("挂单成功");
    }

    /** Every page answers 10001 (an empty one with []): the draft list never stops asking for more. */
    static JsonObject getAllDraft(Req r) {
        int eid = r.eid();
        int type = r.integer("draftType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : Db.where("draft", x -> Db.i(x, "enterpriseId") == eid && Db.i(x, "draftType") == type)) {
            JsonObject v = view(d);
            if (Db.matches(v, r.search(), "draftNum", "comment", "customerName", "memberName")) {
                out.add(v);
            }
        }
        Collections.reverse(out);
        return Reply.ok(Reply.array(Reply.slice(out, r.page())));
    }

    static JsonObject getDraftDetailById(Req r) {
        JsonObject d = Db.get("draft", r.integer("draftId"), r.eid());
        if (d == null) {
            throw new Fail("挂单不存在");
        }
        return Reply.ok(d.getAsJsonArray("draftDetails").deepCopy());
    }

    static JsonObject delDraft(Req r) {
        int id = r.integer("draftId") != 0 ? r.integer("draftId") : r.integer("draftBillId");
        if (!Db.delete("draft", id)) {
            throw new Fail("挂单不存在");
        }
        return Reply.ok("删除挂单成功");
    }

    /** The draft as DraftBean: its fields with the current names of its customer, warehouse, drawer, user, account
     *  and member, and the member's discount (100 without one). */
    private static JsonObject view(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("draftDetails");
        int eid = Db.i(d, "enterpriseId");
        JsonObject customer = Db.get("customer", Db.i(d, "customerID"), eid);
        JsonObject warehouse = Db.get("warehouse", Db.i(d, "warehouseId"), eid);
        JsonObject payType = Db.get("payType", Db.i(d, "payTypeId"), eid);
        JsonObject member = Db.get("member", Db.i(d, "memberId"), eid);
        v.addProperty("customerName", customer == null ? "" : Db.s(customer, "customerName"));
        v.addProperty("warehouseName", warehouse == null ? "" : Db.s(warehouse, "warehouseName"));
        v.addProperty("drawerName", RetailApi.userName(Db.i(d, "drawerId"), eid));
        v.addProperty("userName", RetailApi.userName(Db.i(d, "userId"), eid));
        v.addProperty("payTypeName", payType == null ? "" : Db.s(payType, "payTypeName"));
        v.addProperty("payQr", payType == null ? "" : Db.s(payType, "payQr"));
        v.addProperty("bindType", payType == null ? 0 : Db.i(payType, "bindType"));
        v.addProperty("memberId", member == null ? 0 : Db.i(member, "memberId"));
        v.addProperty("memberName", member == null ? "" : Db.s(member, "memberName"));
        v.addProperty("memberDiscount", member == null ? 100 : Db.i(MemberApi.view(member), "discount"));
        return v;
    }
}
