// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** Roles: a role is a set of 11 flags; a user's flags are those of its role. */
final class AuthorityApi {
    static final String[] FLAGS = {"enterpriseAuthority", "productAuthority", "supplierAuthority", "purchaseAuthority",
            "customerAuthority", "saleAuthority", "stockAuthority", "financeAuthority", "memberAuthority",
            "costAuthority", "payTypeAuthority"};

    private AuthorityApi() {
    }

    static void register(DxmServer s) {
        s.register("addAuthority", r -> save(r, null));
        s.register("setAuthority", r -> save(r, Db.need("authority", r.integer("authorityId"), "权限不存在")));
        s.register("delAuthority", AuthorityApi::delAuthority);
        s.register("getAllAuthority", AuthorityApi::getAllAuthority);
    }

    /** Adds the shop's role with every flag set. */
    static JsonObject full(int enterpriseId, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("authorityName", name);
        a.addProperty("comment", "");
        a.addProperty("enterpriseId", enterpriseId);
        for (String f : FLAGS) {
            a.addProperty(f, 1);
        }
        return Db.insert("authority", a);
    }

    private static JsonObject save(Req r, JsonObject old) {
        int eid = old == null ? r.eid() : Db.i(old, "enterpriseId");
        EnterpriseApi.shop(eid);
        String name = r.text("authorityName");
        if (name.isEmpty()) {
            throw new Fail("请输入权限名称");
        }
        int id = old == null ? 0 : Db.i(old, "authorityId");
        if (Db.first("authority", a -> Db.i(a, "enterpriseId") == eid && Db.s(a, "authorityName").equals(name)
                && Db.i(a, "authorityId") != id) != null) {
            throw new Fail("权限名称已存在");
        }
        JsonObject a = new JsonObject();
        a.addProperty("authorityName", name);
        a.addProperty("comment", r.text("comment"));
        a.addProperty("enterpriseId", eid);
        for (String f : FLAGS) {
            a.addProperty(f, r.integer(f) == 1 ? 1 : 0);
        }
        if (old == null) {
            Db.insert("authority", a);
            return Reply.ok("新增权限成功");
        }
        Db.update("authority", id, a);
        return Reply.ok("修改权限成功");
    }

    private static JsonObject delAuthority(Req r) {
        int id = Db.i(Db.need("authority", r.integer("authorityId"), "权限不存在"), "authorityId");
        if (Db.first("user", u -> Db.i(u, "authorityId") == id) != null) {
            throw new Fail("该权限已分配给用户，不能删除");
        }
        Db.delete("authority", id);
        return Reply.ok("删除权限成功");
    }

    private static JsonObject getAllAuthority(Req r) {
        List<JsonObject> rows = Db.where("authority", a -> Db.i(a, "enterpriseId") == r.eid()
                && Db.matches(a, r.search(), "authorityName", "comment"));
        return Reply.page(rows, r.page());
    }
}
