// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Users: login, joining a shop by its invite code, users kept by an admin, password reset. */
final class UserApi {
    private static final String[] SHOP_FIELDS = {"enterpriseName", "enterpriseAddress", "fax", "email", "endTime",
            "shareCode"};

    private UserApi() {
    }

    static void register(DxmServer s) {
        s.register("loginByUserNum", UserApi::login);
        s.register("addUser", UserApi::addUser);
        s.register("setUser", UserApi::setUser);
        s.register("delUser", UserApi::delUser);
        s.register("setPassWord", UserApi::setPassWord);
        s.register("getUserById", r -> Reply.ok(view(r.server, Db.need("user", r.integer("userId"), "用户不存在"))));
        s.register("getAllUser", UserApi::getAllUser);
    }

    /** A new user row of the shop with every field at its default. */
    static JsonObject blank(int enterpriseId) {
        JsonObject u = new JsonObject();
        for (String k : new String[]{"userNum", "userName", "password", "phone", "address", "comment", "userPhoto"}) {
            u.addProperty(k, "");
        }
        u.addProperty("valid", 1);
        u.addProperty("superUser", 0);
        u.addProperty("authorityId", 0);
        u.addProperty("enterpriseId", enterpriseId);
        for (String k : new String[]{"warehouseId", "customerId", "payTypeId", "drawerId"}) {
            u.addProperty(k, 0);
        }
        return u;
    }

    /** What the app gets as UserBean: the user, its role's name and flags (a super user has them all), its shop's
     *  data and the service contacts of server.properties (call, copyright, im1). */
    static JsonObject view(DxmServer s, JsonObject user) {
        JsonObject v = user.deepCopy();
        int eid = Db.i(user, "enterpriseId");
        JsonObject role = Db.get("authority", Db.i(user, "authorityId"), eid);
        boolean sup = Db.i(user, "superUser") == 1;
        v.addProperty("authorityName", role == null ? "" : Db.s(role, "authorityName"));
        for (String f : AuthorityApi.FLAGS) {
            v.addProperty(f, sup ? 1 : role == null ? 0 : Db.i(role, f));
        }
        JsonObject shop = Db.get("enterprise", eid);
        for (String k : SHOP_FIELDS) {
            v.addProperty(k, shop == null ? "" : Db.s(shop, k));
        }
        for (String k : new String[]{"call", "copyright", "im1"}) {
            v.addProperty(k, s.setting(k));
        }
        return v;
    }

    static void checkFreeUserNum(String userNum, int exceptUserId) {
        if (Db.first("user", u -> Db.s(u, "userNum").equals(userNum) && Db.i(u, "userId") != exceptUserId) != null) {
            throw new Fail("账号已存在");
        }
    }

    static JsonObject login(Req r) {
        JsonObject u = Db.first("user", x -> Db.s(x, "userNum").equals(r.text("userNum")));
        if (u == null) {
            throw new Fail("账号不存在");
        }
        if (!Db.s(u, "password").equals(r.text("password"))) {
            throw new Fail("密码错误");
        }
        if (Db.i(u, "valid") != 1) {
            throw new Fail("该用户已停用");
        }
        EnterpriseApi.shop(Db.i(u, "enterpriseId"));
        return Reply.ok(view(r.server, u));
    }

    /** Without enterpriseId: joins the shop whose invite code is shareCode; with it: an admin adds a user there. */
    static JsonObject addUser(Req r) {
        int eid = r.eid();
        boolean join = eid == 0;
        if (join) {
            String code = r.text("shareCode");
            if (code.isEmpty()) {
                throw new Fail("请确认店铺邀请码");
            }
            JsonObject shop = Db.first("enterprise", e -> Db.s(e, "shareCode").equalsIgnoreCase(code));
            if (shop == null) {
                throw new Fail("店铺邀请码无效");
            }
            eid = Db.i(shop, "enterpriseId");
        } else {
            EnterpriseApi.shop(eid);
        }
        JsonObject u = blank(eid);
        fill(u, r, eid, 0, false);
        Db.insert("user", u);
        return Reply.ok(join ? "注册成功，请登录" : "新增用户成功");
    }

    static JsonObject setUser(Req r) {
        JsonObject u = Db.need("user", r.integer("userId"), "用户不存在");
        int eid = Db.i(u, "enterpriseId");
        if (r.has("enterpriseId") && r.eid() != eid) {
            throw new Fail("用户不存在");
        }
        JsonObject changed = u.deepCopy();
        fill(changed, r, eid, Db.i(u, "userId"), Db.i(u, "superUser") == 1);
        Db.update("user", Db.i(u, "userId"), changed);
        return Reply.ok("修改用户成功");
    }

    /** Copies the form into the row after checking it; a super user keeps his account, role and active state. */
    private static void fill(JsonObject u, Req r, int eid, int userId, boolean superUser) {
        String userNum = r.text("userNum");
        if (userNum.isEmpty()) {
            throw new Fail("请确认用户账号");
        }
        if (r.text("userName").isEmpty()) {
            throw new Fail("请确认用户名称");
        }
        if (r.text("password").length() < 6) {
            throw new Fail("密码长度必须大于6位");
        }
        int authorityId = r.integer("authorityId");
        if (!superUser && authorityId != 0 && Db.get("authority", authorityId, eid) == null) {
            throw new Fail("权限不存在");
        }
        if (!superUser) {
            checkFreeUserNum(userNum, userId);
            u.addProperty("userNum", userNum);
            u.addProperty("authorityId", authorityId);
            u.addProperty("valid", r.has("valid") ? (r.integer("valid") == 1 ? 1 : 0) : 1);
        }
        for (String k : new String[]{"userName", "password", "phone", "address", "comment", "userPhoto"}) {
            u.addProperty(k, r.text(k));
        }
    }

    static JsonObject delUser(Req r) {
        JsonObject u = Db.need("user", r.integer("userId"), "用户不存在");
        if (Db.i(u, "superUser") == 1) {
            throw new Fail("店铺管理员不能删除");
        }
        int id = Db.i(u, "userId");
        for (String t : new String[]{"bill", "sale", "purchase", "retail", "check", "exchange", "integralRecord"}) {
            if (PartnerApi.named(t, x -> Db.i(x, "userId") == id || Db.i(x, "drawerId") == id)) {
                throw new Fail("该用户已有单据，不能删除，可停用");
            }
        }
        Db.delete("user", id);
        return Reply.ok("删除用户成功");
    }

    /** Sets a new password for the accounts bound to the phone (users with that phone, and the super user of a shop
     *  with that phone); the phone must have been sent the given code in the last 10 minutes. */
    static JsonObject setPassWord(Req r) {
        String phone = r.text("phone");
        String password = r.text("password");
        if (password.length() < 6) {
            throw new Fail("密码长度必须大于6位");
        }
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : Db.all("user")) {
            JsonObject shop = Db.get("enterprise", Db.i(u, "enterpriseId"));
            if (!phone.isEmpty() && (phone.equals(Db.s(u, "phone"))
                    || Db.i(u, "superUser") == 1 && shop != null && phone.equals(Db.s(shop, "phone")))) {
                users.add(u);
            }
        }
        if (users.isEmpty()) {
            throw new Fail("该手机号未绑定账号");
        }
        if (!EnterpriseApi.takeSmsCode(phone, r.text("code"))) {
            throw new Fail("验证码已失效，请重新获取");
        }
        for (JsonObject u : users) {
            u.addProperty("password", password);
        }
        return Reply.ok("密码修改成功");
    }

    static JsonObject getAllUser(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Db.shop("user", r.eid())) {
            if (Db.matches(u, r.search(), "userNum", "userName", "phone") && (!r.onlyValid() || Db.i(u, "valid") == 1)) {
                out.add(view(r.server, u));
            }
        }
        return Reply.page(out, r.page());
    }
}
