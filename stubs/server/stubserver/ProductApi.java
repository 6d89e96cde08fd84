// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Product types and products. Types form a tree whose
 *  productTypeNum is a path code: the parent's code and three digits per level, so a prefix match is a subtree. */
final class ProductApi {
    /** The product fields a form or a sheet row sets (ProductBean keys). */
    private static final String[] TEXTS = {"productNum", "productName", "standard", "type", "unit", "area", "barcode",
            "comment", "smallPhoto"};
    private static final String[] PRICES = {"buyPrice", "salePrice", "retailPrice"};

    /** Answers addProductList calls that carry opening stock rows (top-level enterpriseId): set by the stock area. */
    static Endpoint stockImport;

    static {
        // productType (ProductTypeBean keys): productTypeId, productTypeName, productTypeNum, parentId, level (root
        //   children 0), comment, valid, enterpriseId.
        Db.declare("productType", Db.Kind.MASTER);
        // product (ProductBean keys): productId, productNum, productName, productTypeId, supplierId, standard, type,
        //   unit, area, barcode, buyPrice, salePrice, retailPrice, exchangeIntegral, exchange, comment, valid,
        //   smallPhoto, enterpriseId. productTypeName and supplierName are looked up when it is sent (view).
        Db.declare("product", Db.Kind.MASTER);
        Db.declare("supplier", Db.Kind.MASTER);
        Db.declare("warehouse", Db.Kind.MASTER);
    }

    private ProductApi() {
    }

    static void register(DxmServer s) {
        s.register("getAllProductType", ProductApi::getAllProductType);
        s.register("addProductType", ProductApi::addProductType);
        s.register("setProductType", ProductApi::setProductType);
        s.register("delProductType", ProductApi::delProductType);
        s.register("addProduct", r -> saveProduct(r, null));
        s.register("setProduct", r -> saveProduct(r, product(r)));
        s.register("delProduct", ProductApi::delProduct);
        s.register("getAllProduct", ProductApi::getAllProduct);
        s.register("getProductByBarcode", ProductApi::getProductByBarcode);
        s.register("addProductList", ProductApi::addProductList);
        s.register("getStockDistribute", ProductApi::getStockDistribute);
    }

    // ------------------------------------------------------------------------------------------ product types

    /** The type's path code ("" for none), which every type of its subtree starts with. */
    static String typeNum(int eid, int productTypeId) {
        JsonObject t = Db.get("productType", productTypeId, eid);
        return t == null ? "" : Db.s(t, "productTypeNum");
    }

    /** True when the product's type lies in the subtree of the type whose code is {@code prefix} ("" = any). */
    static boolean inType(JsonObject product, String prefix) {
        return prefix.isEmpty()
                || typeNum(Db.i(product, "enterpriseId"), Db.i(product, "productTypeId")).startsWith(prefix);
    }

    private static JsonObject typeByName(int eid, String name) {
        return Db.first("productType", t -> Db.i(t, "enterpriseId") == eid && Db.s(t, "productTypeName").equals(name));
    }

    private static JsonObject getAllProductType(Req r) {
        int parentId = r.integer("parentId");
        List<JsonObject> out = Db.where("productType", t -> Db.i(t, "enterpriseId") == r.eid()
                && Db.i(t, "parentId") == parentId && Db.matches(t, r.search(), "productTypeName", "comment")
                && (!r.onlyValid() || Db.i(t, "valid") == 1));
        out.sort(Comparator.comparing(t -> Db.s(t, "productTypeNum")));
        return Reply.page(out, r.page());
    }

    /** A child of parentId (0 = root): its code is the parent's stored code and the next free 3-digit number. */
    private static JsonObject addProductType(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        String name = checkTypeName(r, eid, 0);
        int parentId = r.integer("parentId");
        JsonObject parent = Db.get("productType", parentId, eid);
        if (parentId != 0 && parent == null) {
            throw new Fail("上级商品类型不存在");
        }
        String prefix = parent == null ? "" : Db.s(parent, "productTypeNum");
        int next = 1;
        for (JsonObject c : Db.where("productType",
                c -> Db.i(c, "enterpriseId") == eid && Db.i(c, "parentId") == parentId)) {
            next = Math.max(next, Db.toInt(Db.s(c, "productTypeNum").substring(prefix.length())) + 1);
        }
        JsonObject t = new JsonObject();
        t.addProperty("productTypeName", name);
        t.addProperty("productTypeNum", prefix + String.format("%03d", next));
        t.addProperty("parentId", parentId);
        t.addProperty("level", parent == null ? 0 : Db.i(parent, "level") + 1);
        t.addProperty("comment", r.text("comment"));
        t.addProperty("valid", PartnerApi.valid(r));
        t.addProperty("enterpriseId", eid);
        Db.insert("productType", t);
        return Reply.ok("添加商品类型成功");
    }

    private static JsonObject setProductType(Req r) {
        JsonObject t = Db.get("productType", r.integer("productTypeId"), r.eid());
        if (t == null) {
            throw new Fail("商品类型不存在");
        }
        t.addProperty("productTypeName", checkTypeName(r, r.eid(), Db.i(t, "productTypeId")));
        t.addProperty("comment", r.text("comment"));
        t.addProperty("valid", PartnerApi.valid(r));
        return Reply.ok("修改商品类型成功");
    }

    /** Names identify types in a shop (the product sheet names them), so they are unique there. */
    private static String checkTypeName(Req r, int eid, int exceptId) {
        String name = r.text("productTypeName");
        if (name.isEmpty()) {
            throw new Fail("请确认商品类型名称");
        }
        JsonObject same = typeByName(eid, name);
        if (same != null && Db.i(same, "productTypeId") != exceptId) {
            throw new Fail("商品类型名称已存在");
        }
        return name;
    }

    /** Only a type without subtypes and products goes. */
    private static JsonObject delProductType(Req r) {
        JsonObject t = Db.need("productType", r.integer("productTypeId"), "商品类型不存在");
        int id = Db.i(t, "productTypeId");
        if (Db.first("productType", c -> Db.i(c, "parentId") == id) != null) {
            throw new Fail("该类型下还有子类型，无法删除");
        }
        if (Db.first("product", p -> Db.i(p, "productTypeId") == id) != null) {
            throw new Fail("该类型下还有商品，无法删除");
        }
        Db.delete("productType", id);
        return Reply.ok("删除商品类型成功");
    }

    // ----------------------------------------------------------------------------------------------- products

    /** What the app gets as ProductBean: the row with its type's and supplier's names. */
    static JsonObject view(JsonObject product) {
        JsonObject v = product.deepCopy();
        int eid = Db.i(product, "enterpriseId");
        JsonObject type = Db.get("productType", Db.i(product, "productTypeId"), eid);
        JsonObject supplier = Db.get("supplier", Db.i(product, "supplierId"), eid);
        v.addProperty("productTypeName", type == null ? "" : Db.s(type, "productTypeName"));
        v.addProperty("supplierName", supplier == null ? "" : Db.s(supplier, "supplierName"));
        return v;
    }

    /** The shop's product named by productId, or a refusal. */
    private static JsonObject product(Req r) {
        JsonObject p = Db.get("product", r.integer("productId"), r.eid());
        if (p == null) {
            throw new Fail("商品不存在");
        }
        return p;
    }

    /** add (old null; a productId sent along is ignored: "save as new" sends the edited one) or set. */
    private static JsonObject saveProduct(Req r, JsonObject old) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        JsonObject p = new JsonObject();
        for (String k : TEXTS) {
            p.addProperty(k, r.text(k));
        }
        for (String k : PRICES) {
            p.addProperty(k, Db.round2(r.dbl(k)));
        }
        p.addProperty("productTypeId", r.integer("productTypeId"));
        p.addProperty("supplierId", r.integer("supplierId"));
        p.addProperty("exchangeIntegral", r.integer("exchangeIntegral"));
        p.addProperty("exchange", r.integer("exchange") == 1 ? 1 : 0);
        p.addProperty("valid", PartnerApi.valid(r));
        p.addProperty("enterpriseId", eid);
        check(p, old == null ? 0 : Db.i(old, "productId"), "");
        if (old == null) {
            Db.insert("product", p);
            return Reply.ok("添加商品成功");
        }
        Db.update("product", Db.i(old, "productId"), p);
        return Reply.ok("修改商品成功");
    }

    /** The rules of a product row: number, name and type needed, the number free in the shop, a supplier of
     *  the shop if any. {@code row} prefixes the messages of a sheet row. */
    private static void check(JsonObject p, int exceptId, String row) {
        int eid = Db.i(p, "enterpriseId");
        String num = Db.s(p, "productNum");
        if (num.isEmpty()) {
            throw new Fail(row + "请输入商品编号");
        }
        if (Db.s(p, "productName").isEmpty()) {
            throw new Fail(row + "请输入商品名称");
        }
        if (Db.get("productType", Db.i(p, "productTypeId"), eid) == null) {
            throw new Fail(row + "请选择有效的商品类型");
        }
        int supplierId = Db.i(p, "supplierId");
        if (supplierId != 0 && Db.get("supplier", supplierId, eid) == null) {
            throw new Fail(row + "供应商不存在");
        }
        if (Db.first("product", o -> Db.i(o, "enterpriseId") == eid && Db.s(o, "productNum").equals(num)
                && Db.i(o, "productId") != exceptId) != null) {
            throw new Fail(row + "商品编号已存在");
        }
    }

    /** A product with stock or named by bills and records stays (it can be stopped instead). */
    private static JsonObject delProduct(Req r) {
        JsonObject p = Db.need("product", r.integer("productId"), "商品不存在");
        int id = Db.i(p, "productId");
        for (String t : new String[]{"stockRecord", "saleDetail", "purchaseDetail", "retailDetail", "checkDetail",
                "exchangeDetail"}) {
            if (PartnerApi.named(t, s -> Db.i(s, "productId") == id)) {
                throw new Fail("该商品已有业务记录，不能删除，可停用");
            }
        }
        if (PartnerApi.named("stock", s -> Db.i(s, "productId") == id && Db.d(s, "stockQuantity") != 0)) {
            throw new Fail("该商品还有库存，不能删除，可停用");
        }
        Db.deleteWhere("stock", s -> Db.i(s, "productId") == id);
        Db.delete("product", id);
        return Reply.ok("删除商品成功");
    }

    private static JsonObject getAllProduct(Req r) {
        String prefix = r.text("productTypeNum");
        int supplierId = r.integer("supplierId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Db.shop("product", r.eid())) {
            if (inType(p, prefix) && (supplierId == 0 || Db.i(p, "supplierId") == supplierId)
                    && (!r.onlyValid() || Db.i(p, "valid") == 1)
                    && Db.matches(p, r.search(), "productNum", "productName", "barcode", "standard", "type")) {
                out.add(view(p));
            }
        }
        return Reply.page(out, r.page());
    }

    /** The shop's product with that barcode; an active one before a stopped one. */
    private static JsonObject getProductByBarcode(Req r) {
        String code = r.text("barcode");
        List<JsonObject> found = Db.where("product", p -> Db.i(p, "enterpriseId") == r.eid() && !code.isEmpty()
                && Db.s(p, "barcode").equals(code));
        found.sort(Comparator.comparing(p -> Db.i(p, "valid") == 1 ? 0 : 1));
        if (found.isEmpty()) {
            throw new Fail("未找到条码为" + code + "的商品");
        }
        return Reply.ok(view(found.get(0)));
    }

    /**
     * The product sheet (rows of ProductBean naming their type and supplier by name): every row is checked
     * first (row numbers as in the sheet, its header being row 1), then all are added, active. Calls with a
     * top-level enterpriseId carry opening stock rows instead and go to the stock area.
     */
    private static JsonObject addProductList(Req r) throws Exception {
        if (r.has("enterpriseId")) {
            if (stockImport == null) {
                throw new Fail("期初库存导入暂不可用");
            }
            return stockImport.handle(r);
        }
        JsonArray rows = r.array("data");
        if (rows.size() == 0) {
            throw new Fail("没有可导入的商品");
        }
        List<JsonObject> adds = new ArrayList<>();
        Set<String> nums = new HashSet<>();
        int line = 1;
        for (JsonElement e : rows) {
            line++;
            String row = "第" + line + "行";
            if (!e.isJsonObject()) {
                throw new Fail(row + "数据格式错误");
            }
            JsonObject in = e.getAsJsonObject();
            int eid = Db.i(in, "enterpriseId");
            EnterpriseApi.shop(eid);
            JsonObject type = typeByName(eid, Db.s(in, "productTypeName").trim());
            if (type == null) {
                throw new Fail(row + "商品类型不存在: " + Db.s(in, "productTypeName"));
            }
            String supplierName = Db.s(in, "supplierName").trim();
            JsonObject supplier = supplierName.isEmpty() ? null : Db.first("supplier",
                    s -> Db.i(s, "enterpriseId") == eid && Db.s(s, "supplierName").equals(supplierName));
            if (!supplierName.isEmpty() && supplier == null) {
                throw new Fail(row + "供应商不存在: " + supplierName);
            }
            JsonObject p = new JsonObject();
            for (String k : TEXTS) {
                p.addProperty(k, Db.s(in, k).trim());
            }
            for (String k : PRICES) {
                p.addProperty(k, Db.round2(Db.d(in, k)));
            }
            p.addProperty("productTypeId", Db.i(type, "productTypeId"));
            p.addProperty("supplierId", supplier == null ? 0 : Db.i(supplier, "supplierId"));
            p.addProperty("exchangeIntegral", 0);
            p.addProperty("exchange", 0);
            p.addProperty("valid", 1);
            p.addProperty("enterpriseId", eid);
            check(p, 0, row);
            if (!nums.add(eid + "/" + Db.s(p, "productNum"))) {
                throw new Fail(row + "商品编号重复");
            }
            adds.add(p);
        }
        for (JsonObject p : adds) {
            Db.insert("product", p);
        }
        return Reply.ok("成功导入" + adds.size() + "个商品");
    }

    /** The product's stock in each warehouse that holds a stock row for it (Ledger's stock store). */
    private static JsonObject getStockDistribute(Req r) {
        JsonObject p = Db.need("product", r.integer("productId"), "商品不存在");
        int id = Db.i(p, "productId");
        int eid = Db.i(p, "enterpriseId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : Db.where("stock", s -> Db.i(s, "enterpriseId") == eid && Db.i(s, "productId") == id)) {
            JsonObject v = s.deepCopy();
            JsonObject w = Db.get("warehouse", Db.i(s, "warehouseId"), eid);
            v.addProperty("warehouseName", w == null ? "" : Db.s(w, "warehouseName"));
            out.add(v);
        }
        return Reply.ok(out);
    }
}
