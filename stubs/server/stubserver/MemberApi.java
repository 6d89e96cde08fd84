// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Members, member ranks and integral records. A member's integral is kept by
 *  the bills that change it (retail, exchange), which also write its integral records. */
final class MemberApi {
    private static final String[] MEMBER = {"memberName", "phone", "address", "email", "qq", "comment", "memberPhoto"};

    static {
        // member (MemberBean): memberId, memberName, phone, address, email, qq, comment, birthday (yyyy-MM-dd or ""),
        //   sex (0 male, 1 female), memberPhoto, valid, integral (points to spend), allIntegral (all points ever
        //   earned: gives the rank), enterpriseId. rankName and discount are joined on the way out (view).
        Db.declare("member", Db.Kind.MASTER);
        // memberRank (MemberRankBean): rankId, rankName, rankIntegral, discount (percent kept), comment, valid,
        //   enterpriseId.
        Db.declare("memberRank", "rankId", Db.Kind.MASTER);
        // integralRecord (IntegralRecordBean): integralRecordId, memberId, recordType (1 retail, 2 retail return,
        //   3 exchange), recordNum, date, drawerId, changeIntegral (signed), oldIntegral, enterpriseId.
        Db.declare("integralRecord", Db.Kind.BUSINESS);
    }

    private MemberApi() {
    }

    static void register(DxmServer s) {
        s.register("getAllMember", MemberApi::getAllMember);
        s.register("addMember", r -> {
            EnterpriseApi.shop(r.eid());
            JsonObject m = fill(new JsonObject(), r, r.eid());
            m.addProperty("integral", 0);
            m.addProperty("allIntegral", 0);
            Db.insert("member", m);
            return Reply.ok("新增会员成功");
        });
        s.register("setMember", r -> {
            JsonObject old = PartnerApi.own(r, "member", "会员");
            Db.update("member", Db.i(old, "memberId"), fill(new JsonObject(), r, Db.i(old, "enterpriseId")));
            return Reply.ok("修改会员成功");
        });
        s.register("delMember", r -> {
            int id = Db.i(PartnerApi.own(r, "member", "会员"), "memberId");
            if (PartnerApi.named("integralRecord", x -> Db.i(x, "memberId") == id)
                    || PartnerApi.named("retail", x -> Db.i(x, "memberId") == id)
                    || PartnerApi.named("exchange", x -> Db.i(x, "memberId") == id)) {
                throw new Fail("该会员已有积分记录，不能删除，可停用");
            }
            Db.delete("member", id);
            return Reply.ok("删除会员成功");
        });
        s.register("getAllMemberRank", r -> Reply.ok(Db.where("memberRank", k -> Db.i(k, "enterpriseId") == r.eid()
                && (!r.onlyValid() || Db.i(k, "valid") == 1))));
        s.register("addMemberRank", r -> {
            EnterpriseApi.shop(r.eid());
            Db.insert("memberRank", rank(r, r.eid()));
            return Reply.ok("新增会员等级成功");
        });
        s.register("setMemberRank", r -> {
            JsonObject old = PartnerApi.own(r, "memberRank", "会员等级");
            Db.update("memberRank", Db.i(old, "rankId"), rank(r, Db.i(old, "enterpriseId")));
            return Reply.ok("修改会员等级成功");
        });
        s.register("delMemberRank", r -> {
            Db.delete("memberRank", Db.i(Db.need("memberRank", r.integer("memberRankId"), "会员等级不存在"), "rankId"));
            return Reply.ok("删除会员等级成功");
        });
        s.register("getAllIntegralRecord", MemberApi::getAllIntegralRecord);
    }

    /** What the app gets as MemberBean: the member with its rank's name and discount; the rank is the valid rank
     *  with the highest rankIntegral not above allIntegral; none gives "" and 100 (no discount). */
    static JsonObject view(JsonObject member) {
        JsonObject v = member.deepCopy();
        int points = Db.i(member, "allIntegral");
        JsonObject best = null;
        for (JsonObject k : Db.shop("memberRank", Db.i(member, "enterpriseId"))) {
            if (Db.i(k, "valid") == 1 && Db.i(k, "rankIntegral") <= points
                    && (best == null || Db.i(k, "rankIntegral") > Db.i(best, "rankIntegral"))) {
                best = k;
            }
        }
        v.addProperty("rankName", best == null ? "" : Db.s(best, "rankName"));
        v.addProperty("discount", best == null ? 100 : Db.i(best, "discount"));
        return v;
    }

    private static JsonObject getAllMember(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Db.shop("member", r.eid())) {
            if (Db.matches(m, r.search(), "memberName", "phone") && (!r.onlyValid() || Db.i(m, "valid") == 1)) {
                out.add(view(m));
            }
        }
        return Reply.page(out, r.page());
    }

    private static JsonObject fill(JsonObject m, Req r, int eid) {
        if (r.text("memberName").isEmpty()) {
            throw new Fail("请输入会员名称");
        }
        for (String k : MEMBER) {
            m.addProperty(k, r.text(k));
        }
        LocalDate birthday = Db.day(r.text("birthday"));
        m.addProperty("birthday", birthday == null ? "" : Db.format(birthday));
        m.addProperty("sex", r.integer("sex") == 1 ? 1 : 0);
        m.addProperty("valid", PartnerApi.valid(r));
        m.addProperty("enterpriseId", eid);
        return m;
    }

    private static JsonObject rank(Req r, int eid) {
        if (r.text("rankName").isEmpty()) {
            throw new Fail("请输入会员等级名称");
        }
        int discount = r.integer("discount");
        if (discount < 0 || discount > 100) {
            throw new Fail("会员等级折扣不能大于100%");
        }
        JsonObject k = new JsonObject();
        k.addProperty("rankName", r.text("rankName"));
        k.addProperty("rankIntegral", Math.max(r.integer("rankIntegral"), 0));
        k.addProperty("discount", discount);
        k.addProperty("comment", r.text("comment"));
        k.addProperty("valid", PartnerApi.valid(r));
        k.addProperty("enterpriseId", eid);
        return k;
    }

    /** A member's records (memberId 0: all the shop's) whose day is in [startDate, endDate], newest first. */
    private static JsonObject getAllIntegralRecord(Req r) {
        int memberId = r.integer("memberId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Db.shop("integralRecord", r.eid())) {
            if ((memberId == 0 || Db.i(x, "memberId") == memberId) && inDays(Db.s(x, "date"), r)) {
                JsonObject v = x.deepCopy();
                JsonObject m = Db.get("member", Db.i(x, "memberId"));
                JsonObject drawer = Db.get("user", Db.i(x, "drawerId"));
                v.addProperty("memberName", m == null ? "" : Db.s(m, "memberName"));
                v.addProperty("drawerName", drawer == null ? "" : Db.s(drawer, "userName"));
                out.add(v);
            }
        }
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    /** True when the date's day lies within the request's startDate..endDate (each bound optional, inclusive). */
    static boolean inDays(String date, Req r) {
        LocalDate day = Db.day(date);
        LocalDate from = Db.day(r.text("startDate"));
        LocalDate to = Db.day(r.text("endDate"));
        return day != null && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }
}
