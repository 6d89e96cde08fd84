// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Pay accounts with their money from the stored money records, an account's statement,
 *  and setPayToken.do, where the payment provider's authorisation page sends the shop back (PayBindActivity). */
final class PayTypeApi {

    static {
        // payType (PayTypeBean): payTypeId, payTypeName, comment, valid, payQr (uploaded file name or ""),
        //   defaultPayment (0-5), bindType (0 none, 1 Alipay, 2 WeChat), payToken, enterpriseId. money is
        //   Ledger.accountMoney, computed on the way out.
        Db.declare("payType", Db.Kind.MASTER);
    }

    private PayTypeApi() {
    }

    static void register(DxmServer s) {
        s.register("getAllPayType", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Db.shop("payType", r.eid())) {
                if (Db.matches(p, r.search(), "payTypeName", "comment") && (!r.onlyValid() || Db.i(p, "valid") == 1)) {
                    out.add(view(p));
                }
            }
            return Reply.page(out, r.page());
        });
        s.register("getPayTypeById", r -> Reply.ok(view(Db.need("payType", r.integer("payTypeId"), "账户不存在"))));
        s.register("addPayType", r -> {
            EnterpriseApi.shop(r.eid());
            JsonObject p = fill(new JsonObject(), r, r.eid(), 0);
            p.addProperty("bindType", 0);
            p.addProperty("payToken", "");
            Db.insert("payType", p);
            return Reply.ok("添加收付款账户成功");
        });
        s.register("setPayType", r -> {
            JsonObject old = PartnerApi.own(r, "payType", "账户");
            Db.update("payType", Db.i(old, "payTypeId"), fill(new JsonObject(), r, Db.i(old, "enterpriseId"),
                    Db.i(old, "bindType")));
            return Reply.ok("修改收付款账户成功");
        });
        s.register("delPayType", r -> {
            int id = Db.i(PartnerApi.own(r, "payType", "账户"), "payTypeId");
            for (String t : new String[]{"bill", "sale", "purchase", "retail", "draft"}) {
                if (PartnerApi.named(t, x -> Db.i(x, "payTypeId") == id)) {
                    throw new Fail("该账户已有收付款记录，不能删除，可停用");
                }
            }
            Db.delete("payType", id);
            return Reply.ok("删除收付款账户成功");
        });
        s.register("getBillByPayType", PayTypeApi::getBillByPayType);
        s.register("setPayToken", r -> {
            int bindType = r.integer("bindType");
            String token = r.text("app_auth_code");
            if (bindType != 1 && bindType != 2 || token.isEmpty()) {
                throw new Fail("授权失败");
            }
            JsonObject p = Db.need("payType", r.integer("payTypeId"), "账户不存在");
            p.addProperty("bindType", bindType);
            p.addProperty("payToken", token);
            return Reply.ok("授权成功");
        });
    }

    /** The account as PayTypeBean, with money = what came in less what went out over its money records. */
    static JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("money", Ledger.accountMoney(Db.i(p, "enterpriseId"), Db.i(p, "payTypeId")));
        return v;
    }

    /** Copies the form: a default payment of 4 (Alipay scan) or 5 (WeChat scan) needs that binding. */
    private static JsonObject fill(JsonObject p, Req r, int eid, int bindType) {
        if (r.text("payTypeName").isEmpty()) {
            throw new Fail("请确认收付款账户名称");
        }
        int payment = r.integer("defaultPayment");
        if (payment < 0 || payment > 5 || payment == 4 && bindType != 1 || payment == 5 && bindType != 2) {
            throw new Fail("默认支付方式无效");
        }
        p.addProperty("payTypeName", r.text("payTypeName"));
        p.addProperty("comment", r.text("comment"));
        p.addProperty("valid", PartnerApi.valid(r));
        p.addProperty("defaultPayment", payment);
        p.addProperty("payQr", r.text("payQr"));
        p.addProperty("enterpriseId", eid);
        return p;
    }

    /** The account's money records whose day is in [startDate, endDate], newest first, as BillBean. */
    private static JsonObject getBillByPayType(Req r) {
        int payTypeId = r.integer("payTypeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : Db.shop("bill", r.eid())) {
            if (Db.i(b, "payTypeId") == payTypeId && MemberApi.inDays(Db.s(b, "date"), r)) {
                out.add(bill(b));
            }
        }
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    /** A money record with the names the app shows: partyName, drawerName, payTypeName. */
    static JsonObject bill(JsonObject b) {
        JsonObject v = b.deepCopy();
        int type = Db.i(b, "partyType");
        JsonObject party = type == Ledger.SUPPLIER ? Db.get("supplier", Db.i(b, "partyId"))
                : type == Ledger.CUSTOMER ? Db.get("customer", Db.i(b, "partyId")) : null;
        JsonObject drawer = Db.get("user", Db.i(b, "drawerId"));
        JsonObject account = Db.get("payType", Db.i(b, "payTypeId"));
        v.addProperty("partyName", party == null ? "" : Db.s(party, type == Ledger.SUPPLIER ? "supplierName" : "customerName"));
        v.addProperty("drawerName", drawer == null ? "" : Db.s(drawer, "userName"));
        v.addProperty("payTypeName", account == null ? "" : Db.s(account, "payTypeName"));
        return v;
    }
}
