// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Random;

/** Shops: registration with its super user, full role and invite code; shop data; clearing;
 *  sendSms, which logs the code as the SMS gateway's stand-in. */
final class EnterpriseApi {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private static final Random RANDOM = new SecureRandom();
    private static final String[] FIELDS = {"enterpriseName", "phone", "enterpriseAddress", "fax", "email"};

    private EnterpriseApi() {
    }

    static void register(DxmServer s) {
        s.register("sendSms", EnterpriseApi::sendSms);
        s.register("addEnterprise", EnterpriseApi::addEnterprise);
        s.register("getEnterpriseById", r -> Reply.ok(shop(r.eid()).deepCopy()));
        s.register("setEnterprise", EnterpriseApi::setEnterprise);
        s.register("clearEnterprise", EnterpriseApi::clearEnterprise);
    }

    /** The shop's row, or a refusal. */
    static JsonObject shop(int enterpriseId) {
        return Db.need("enterprise", enterpriseId, "店铺不存在");
    }

    /** Makes a verification code for the phone; the SMS gateway's stand-in writes it to the server's log. The
     *  reply's data is the code as a bare number (the app compares data.toString() with what is typed). */
    static JsonObject sendSms(Req r) {
        String phone = r.text("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        int code = 100000 + RANDOM.nextInt(900000);
        Db.deleteWhere("sms", row -> Db.s(row, "phone").equals(phone));
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        row.addProperty("sentAt", System.currentTimeMillis());
        Db.insert("sms", row);
        System.err.println("[dxm] SMS to " + phone + ": 您的验证码是" + code + "，10分钟内有效。");
        return Reply.ok(code);
    }

    /** True when this code went to the phone in the last 10 minutes; the code is then used up. */
    static boolean takeSmsCode(String phone, String code) {
        long since = System.currentTimeMillis() - SMS_VALID_MS;
        return Db.deleteWhere("sms", row -> Db.s(row, "phone").equals(phone) && Db.s(row, "code").equals(code)
                && ((long) Db.d(row, "sentAt")) >= since) > 0;
    }

    static JsonObject addEnterprise(Req r) {
        if (r.text("enterpriseName").isEmpty()) {
            throw new Fail("请输入有效的店铺名称");
        }
        String userNum = r.text("userNum");
        if (userNum.isEmpty()) {
            throw new Fail("请确认管理员账号");
        }
        if (r.text("password").length() < 6) {
            throw new Fail("密码长度必须大于6位");
        }
        UserApi.checkFreeUserNum(userNum, 0);
        JsonObject shop = new JsonObject();
        for (String k : FIELDS) {
            shop.addProperty(k, r.text(k));
        }
        shop.addProperty("shareCode", newShareCode());
        String now = Db.now();
        // The server grants no service period: the service ends the moment the shop registers.
        shop.addProperty("endTime", now);
        shop.addProperty("createTime", now);
        int eid = Db.i(Db.insert("enterprise", shop), "enterpriseId");
        JsonObject role = AuthorityApi.full(eid, "超级管理员");
        JsonObject user = UserApi.blank(eid);
        user.addProperty("userNum", userNum);
        user.addProperty("userName", "管理员");
        user.addProperty("password", r.text("password"));
        user.addProperty("phone", r.text("phone"));
        user.addProperty("address", r.text("enterpriseAddress"));
        user.addProperty("superUser", 1);
        user.addProperty("authorityId", Db.i(role, "authorityId"));
        Db.insert("user", user);
        return Reply.ok("店铺注册成功");
    }

    static JsonObject setEnterprise(Req r) {
        JsonObject shop = shop(r.eid());
        JsonObject user = Db.get("user", r.integer("userId"), r.eid());
        if (user == null || Db.i(UserApi.view(r.server, user), "enterpriseAuthority") != 1) {
            throw new Fail("权限不足，无法修改店铺资料");
        }
        if (r.text("enterpriseName").isEmpty()) {
            throw new Fail("请输入有效的店铺名称");
        }
        for (String k : FIELDS) {
            shop.addProperty(k, r.text(k));
        }
        return Reply.ok("店铺资料修改成功");
    }

    /** isAllClear 1: every record of the shop but its users and roles; 0: bills, stock and records only. */
    static JsonObject clearEnterprise(Req r) {
        shop(r.eid());
        boolean all = r.integer("isAllClear") == 1;
        Db.clearShop(r.eid(), all);
        return Reply.ok(all ? "店铺数据已全部清空" : "单据及库存数据已清空");
    }

    private static String newShareCode() {
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < 6; k++) {
                b.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
            }
            String code = b.toString();
            if (Db.first("enterprise", e -> Db.s(e, "shareCode").equals(code)) == null) {
                return code;
            }
        }
    }
}
