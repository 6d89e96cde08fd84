// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Suppliers, customers and warehouses: one pattern, a number unique in the shop. */
final class PartnerApi {
    private static final String[] PARTY = {"phone", "address", "person", "personPhone", "fax",
            "email", "zipCode", "qq", "comment"};
    private static final String[] WAREHOUSE = {"phone", "address", "person", "personPhone", "fax",
            "comment"};

    static {
        // supplier (SupplierBean): supplierId, supplierNum (unique in the shop), supplierName, phone, address, person,
        //   personPhone, fax, email, zipCode, qq, comment, valid, enterpriseId.
        Db.declare("supplier", Db.Kind.MASTER);
        // customer (CustomerBean): as supplier with customerId, customerNum, customerName.
        Db.declare("customer", Db.Kind.MASTER);
        // warehouse (WarehouseBean): warehouseId, warehouseNum (unique in the shop), warehouseName, phone, address,
        //   person, personPhone, fax, comment, valid, enterpriseId.
        Db.declare("warehouse", Db.Kind.MASTER);
    }

    private PartnerApi() {
    }

    static void register(DxmServer s) {
        crud(s, "supplier", "Supplier", "供应商", PARTY, id -> named("product", r -> Db.i(r, "supplierId") == id)
                || named("purchase", r -> Db.i(r, "supplierId") == id) || partyBill(Ledger.SUPPLIER, id));
        crud(s, "customer", "Customer", "客户", PARTY, id -> named("sale", r -> Db.i(r, "customerId") == id)
                || named("retail", r -> Db.i(r, "customerID") == id) || named("draft", r -> Db.i(r, "customerID") == id)
                || named("exchange", r -> Db.i(r, "customerId") == id) || partyBill(Ledger.CUSTOMER, id));
        crud(s, "warehouse", "Warehouse", "仓库", WAREHOUSE, id -> {
            for (String t : new String[]{"stockRecord", "sale", "purchase", "retail", "draft", "check", "exchange"}) {
                if (named(t, r -> Db.i(r, "warehouseId") == id)) {
                    return true;
                }
            }
            return named("stock", r -> Db.i(r, "warehouseId") == id && Db.d(r, "stockQuantity") != 0);
        });
        s.register("getCustomerById", r -> Reply.ok(Db.need("customer", r.integer("customerId"), "客户不存在").deepCopy()));
        s.register("getWarehouseById", r -> Reply.ok(Db.need("warehouse", r.integer("warehouseId"), "仓库不存在").deepCopy()));
    }

    /** True when a row of the table matches; a table of an area this server does not hold names nothing. */
    static boolean named(String table, Predicate<JsonObject> p) {
        try {
            return Db.first(table, p) != null;
        } catch (IllegalStateException notDeclared) {
            return false;
        }
    }

    private static boolean partyBill(int partyType, int id) {
        return named("bill", r -> Db.i(r, "partyType") == partyType && Db.i(r, "partyId") == id);
    }

    /** getAll/add/set/del<Name>.do for a table whose rows carry <table>Num, <table>Name, the given text fields and
     *  valid. */
    private static void crud(DxmServer s, String table, String name, String label, String[] fields,
                             Predicate<Integer> inUse) {
        String idKey = table + "Id";
        String numKey = table + "Num";
        s.register("getAll" + name, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : Db.shop(table, r.eid())) {
                if (Db.matches(row, r.search(), numKey, table + "Name", "phone", "person")
                        && (!r.onlyValid() || Db.i(row, "valid") == 1)) {
                    out.add(row);
                }
            }
            return Reply.page(out, r.page());
        });
        s.register("add" + name, r -> {
            EnterpriseApi.shop(r.eid());
            JsonObject row = fill(new JsonObject(), r, r.eid(), 0, table, label, fields);
            Db.insert(table, row);
            return Reply.ok("新增" + label + "成功");
        });
        s.register("set" + name, r -> {
            JsonObject old = own(r, table, label);
            JsonObject row = fill(new JsonObject(), r, Db.i(old, "enterpriseId"), Db.i(old, idKey), table, label, fields);
            Db.update(table, Db.i(old, idKey), row);
            return Reply.ok("修改" + label + "成功");
        });
        s.register("del" + name, r -> {
            int id = Db.i(own(r, table, label), idKey);
            if (inUse.test(id)) {
                throw new Fail("该" + label + "已有业务记录，不能删除，可停用");
            }
            Db.delete(table, id);
            return Reply.ok("删除" + label + "成功");
        });
    }

    /** The row named by the request's id (of the request's shop when it sends one), or a refusal. */
    static JsonObject own(Req r, String table, String label) {
        JsonObject row = Db.need(table, r.integer(Db.idKey(table)), label + "不存在");
        if (r.has("enterpriseId") && r.eid() != Db.i(row, "enterpriseId")) {
            throw new Fail(label + "不存在");
        }
        return row;
    }

    private static JsonObject fill(JsonObject row, Req r, int eid, int id, String table, String label,
                                   String[] fields) {
        String num = r.text(table + "Num");
        if (r.text(table + "Name").isEmpty()) {
            throw new Fail("请输入" + label + "名称");
        }
        if (num.isEmpty()) {
            throw new Fail("请输入" + label + "编号");
        }
        if (Db.first(table, o -> Db.i(o, "enterpriseId") == eid && Db.s(o, table + "Num").equals(num)
                && Db.i(o, table + "Id") != id) != null) {
            throw new Fail(label + "编号已存在");
        }
        row.addProperty(table + "Num", num);
        row.addProperty(table + "Name", r.text(table + "Name"));
        for (String k : fields) {
            row.addProperty(k, r.text(k));
        }
        row.addProperty("valid", valid(r));
        row.addProperty("enterpriseId", eid);
        return row;
    }

    /** The form's valid switch: "1" active, anything else stopped; absent = active. */
    static int valid(Req r) {
        return !r.has("valid") || r.integer("valid") == 1 ? 1 : 0;
    }
}
