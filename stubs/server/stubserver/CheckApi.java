// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stock checks: a check sets each counted product's stock in its warehouse (Ledger.count). */
final class CheckApi {
    private CheckApi() {
    }

    static {
        // check (CheckBean keys kept): checkId, enterpriseId, checkNum, checkDate (as sent), warehouseId, userId,
        //   drawerId, comment.
        Db.declare("check", Db.Kind.BUSINESS);
        // checkDetail (CheckDetailBean keys): checkDetailId, checkId, enterpriseId, productId, productNum,
        //   productName, smallPhoto, nowQuantity (the stock before the check), checkQuantity (counted), nowPrice.
        Db.declare("checkDetail", Db.Kind.BUSINESS);
        Db.declare("product", Db.Kind.MASTER);
        Db.declare("warehouse", Db.Kind.MASTER);
    }

    static void register(DxmServer s) {
        s.register("addCheck", CheckApi::addCheck);
        s.register("getAllCheck", CheckApi::getAllCheck);
        s.register("getCheckDetailById", CheckApi::getCheckDetailById);
    }

    static JsonObject addCheck(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        String checkNum = r.text("checkNum");
        if (checkNum.isEmpty()) {
            throw new Fail("请填写编号");
        }
        if (Db.first("check", c -> Db.i(c, "enterpriseId") == eid && Db.s(c, "checkNum").equals(checkNum)) != null) {
            throw new Fail("盘点单编号已存在");
        }
        if (Db.day(r.text("checkDate")) == null) {
            throw new Fail("日期错误");
        }
        JsonObject warehouse = Db.get("warehouse", r.integer("warehouseId"), eid);
        if (warehouse == null) {
            throw new Fail("请选择仓库");
        }
        JsonArray lines = r.array("checkDetails");
        if (lines.size() == 0) {
            throw new Fail("请添加商品");
        }
        List<JsonObject> details = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = Db.get("product", Db.i(l, "productId"), eid);
            if (p == null) {
                throw new Fail("商品不存在");
            }
            if (Db.d(l, "checkQuantity") < 0 || Db.d(l, "nowPrice") < 0) {
                throw new Fail(Db.s(p, "productName") + ": 盘点数量和成本单价不能为负数");
            }
            details.add(l);
        }
        int warehouseId = Db.i(warehouse, "warehouseId");
        JsonObject check = new JsonObject();
        check.addProperty("enterpriseId", eid);
        check.addProperty("checkNum", checkNum);
        check.addProperty("checkDate", r.text("checkDate"));
        check.addProperty("warehouseId", warehouseId);
        check.addProperty("userId", r.integer("userId"));
        check.addProperty("drawerId", r.integer("drawerId"));
        check.addProperty("comment", r.text("comment"));
        int checkId = Db.i(Db.insert("check", check), "checkId");
        for (JsonObject l : details) {
            int productId = Db.i(l, "productId");
            JsonObject p = Db.get("product", productId);
            double old = Db.d(Ledger.stock(eid, productId, warehouseId), "stockQuantity");
            Ledger.count(eid, productId, warehouseId, Db.round2(Db.d(l, "checkQuantity")), Db.d(l, "nowPrice"),
                    checkNum, r.text("checkDate"));
            JsonObject d = new JsonObject();
            d.addProperty("checkId", checkId);
            d.addProperty("enterpriseId", eid);
            d.addProperty("productId", productId);
            for (String k : new String[]{"productNum", "productName", "smallPhoto"}) {
                d.addProperty(k, Db.s(p, k));
            }
            d.addProperty("nowQuantity", old);
            d.addProperty("checkQuantity", Db.round2(Db.d(l, "checkQuantity")));
            d.addProperty("nowPrice", Db.d(Ledger.stock(eid, productId, warehouseId), "costPrice"));
            Db.insert("checkDetail", d);
        }
        return Reply.ok("盘点单提交成功");
    }

    private static String userName(int userId) {
        JsonObject u = Db.get("user", userId);
        return u == null ? "" : Db.s(u, "userName");
    }

    /** The shop's checks, newest first, with warehouse, checker (userName) and drawer names; searchable. */
    static JsonObject getAllCheck(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : Db.shop("check", r.eid())) {
            JsonObject v = c.deepCopy();
            JsonObject w = Db.get("warehouse", Db.i(c, "warehouseId"));
            v.addProperty("warehouseName", w == null ? "" : Db.s(w, "warehouseName"));
            v.addProperty("userName", userName(Db.i(c, "userId")));
            v.addProperty("drawerName", userName(Db.i(c, "drawerId")));
            if (Db.matches(v, r.search(), "checkNum", "warehouseName", "userName", "drawerName", "comment")) {
                out.add(v);
            }
        }
        Collections.reverse(out);
        return Reply.page(out, r.page());
    }

    static JsonObject getCheckDetailById(Req r) {
        JsonObject c = Db.get("check", r.integer("checkId"), r.eid());
        if (c == null) {
            throw new Fail("盘点单不存在");
        }
        return Reply.ok(Db.where("checkDetail", d -> Db.i(d, "checkId") == Db.i(c, "checkId")));
    }
}
