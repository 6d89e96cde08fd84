// Part of the replacement of the app's backend server (stubs/server).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stock: queries over Ledger's stock and stockRecord tables, safe-stock limits,
 * opening stock (one entry, or a sheet's rows). Opening stock sets quantity and unit cost of a (product, warehouse)
 * that has had no stock move yet; later changes go through bills and checks, which write stock records.
 */
final class StockApi {
    private StockApi() {
    }

    static {
        // Master tables of the product and warehouse areas (same declarations as theirs).
        Db.declare("product", Db.Kind.MASTER);
        Db.declare("productType", Db.Kind.MASTER);
        Db.declare("warehouse", Db.Kind.MASTER);
    }

    static void register(DxmServer s) {
        s.register("getStockWarning", StockApi::getStockWarning);
        s.register("setStockWarning", StockApi::setStockWarning);
        s.register("addStock", StockApi::addStock);
        s.register("getAllStock", StockApi::getAllStock);
        s.register("getAllStockRecord", StockApi::getAllStockRecord);
        s.register("getStockByBarcode", StockApi::getStockByBarcode);
        s.register("getStockByProductId", StockApi::getStockByProductId);
        s.register("getAllWarehouseStock", StockApi::getAllWarehouseStock);
        s.register("getAllProductTypeStock", StockApi::getAllProductTypeStock);
        ProductApi.stockImport = StockApi::addStockList;
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** The stock row of a product in a warehouse, or null (no row is created). */
    static JsonObject find(int eid, int productId, int warehouseId) {
        return Db.first("stock", r -> Db.i(r, "enterpriseId") == eid && Db.i(r, "productId") == productId
                && Db.i(r, "warehouseId") == warehouseId);
    }

    private static String warehouseName(int warehouseId) {
        JsonObject w = Db.get("warehouse", warehouseId);
        return w == null ? "" : Db.s(w, "warehouseName");
    }

    /** A ProductBean row: the product with a warehouse's stock (warehouseId 0 = all warehouses). */
    private static JsonObject productStock(JsonObject product, int warehouseId, double quantity, double cost) {
        JsonObject v = ProductApi.view(product);
        v.addProperty("warehouseId", warehouseId);
        v.addProperty("warehouseName", warehouseId == 0 ? "全部仓库" : warehouseName(warehouseId));
        v.addProperty("stockQuantity", Db.round2(quantity));
        v.addProperty("costPrice", Db.round2(cost));
        return v;
    }

    /** The shop's stock rows of existing products in the warehouse (0 = all). */
    private static List<JsonObject> stocks(int eid, int warehouseId) {
        return Db.where("stock", r -> Db.i(r, "enterpriseId") == eid && Db.get("product", Db.i(r, "productId")) != null
                && (warehouseId == 0 || Db.i(r, "warehouseId") == warehouseId));
    }

    /** {quantity, value (Σ quantity × unit cost)} over the rows. */
    private static double[] totals(List<JsonObject> rows) {
        double q = 0, v = 0;
        for (JsonObject r : rows) {
            q += Db.d(r, "stockQuantity");
            v += Db.d(r, "stockQuantity") * Db.d(r, "costPrice");
        }
        return new double[]{Db.round2(q), Db.round2(v)};
    }

    /** True when the product's stock in the warehouse has a stock record (a bill or check moved it). */
    private static boolean moved(int eid, int productId, int warehouseId) {
        return Db.first("stockRecord", x -> Db.i(x, "enterpriseId") == eid && Db.i(x, "productId") == productId
                && Db.i(x, "warehouseId") == warehouseId) != null;
    }

    private static void checkLimits(double min, double max) {
        if (min >= max) {
            throw new Fail("最小安全库存应小于最大库存");
        }
    }

    // ------------------------------------------------------------------------------------------------ endpoints

    /** Rows whose warning is on and whose quantity is outside [min, max]. */
    static JsonObject getStockWarning(Req r) {
        EnterpriseApi.shop(r.eid());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stocks(r.eid(), 0)) {
            double q = Db.d(s, "stockQuantity");
            if (Db.i(s, "stockWarning") == 1 && (q < Db.d(s, "minSafeStock") || q > Db.d(s, "maxSafeStock"))) {
                JsonObject p = Db.get("product", Db.i(s, "productId"));
                JsonObject v = new JsonObject();
                for (String k : new String[]{"smallPhoto", "productName", "productNum"}) {
                    v.addProperty(k, Db.s(p, k));
                }
                v.addProperty("warehouseName", warehouseName(Db.i(s, "warehouseId")));
                for (String k : new String[]{"stockQuantity", "minSafeStock", "maxSafeStock"}) {
                    v.addProperty(k, Db.d(s, k));
                }
                out.add(v);
            }
        }
        return Reply.ok(out);
    }

    static JsonObject setStockWarning(Req r) {
        JsonObject s = Db.need("stock", r.integer("stockId"), "库存不存在");
        double min = r.dbl("minSafeStock");
        double max = r.dbl("maxSafeStock");
        checkLimits(min, max);
        s.addProperty("minSafeStock", min);
        s.addProperty("maxSafeStock", max);
        s.addProperty("stockWarning", r.integer("stockWarning") == 1 ? 1 : 0);
        return Reply.ok("库存预警修改成功");
    }

    /** Sets the opening stock of the product in the warehouse (both of one shop); refused once stock has moved. */
    static void opening(JsonObject product, JsonObject warehouse, double quantity, double cost, double min, double max,
                        int warning) {
        int eid = Db.i(product, "enterpriseId");
        if (warehouse == null || Db.i(warehouse, "enterpriseId") != eid) {
            throw new Fail("仓库不存在");
        }
        if (quantity < 0 || cost < 0) {
            throw new Fail("库存和成本单价不能为负数");
        }
        int productId = Db.i(product, "productId");
        int warehouseId = Db.i(warehouse, "warehouseId");
        if (moved(eid, productId, warehouseId)) {
            throw new Fail("商品" + Db.s(product, "productNum") + "在" + Db.s(warehouse, "warehouseName")
                    + "已有出入库记录，请用库存盘点调整");
        }
        JsonObject s = Ledger.stock(eid, productId, warehouseId);
        s.addProperty("stockQuantity", Db.round2(quantity));
        s.addProperty("costPrice", Db.round2(cost));
        s.addProperty("minSafeStock", min);
        s.addProperty("maxSafeStock", max);
        s.addProperty("stockWarning", warning == 1 ? 1 : 0);
    }

    static JsonObject addStock(Req r) {
        JsonObject product = Db.need("product", r.integer("productId"), "请选择商品");
        if (r.text("stockQuantity").isEmpty() || r.text("costPrice").isEmpty()) {
            throw new Fail("请输入库存和成本单价");
        }
        double min = r.dbl("minSafeStock");
        double max = r.dbl("maxSafeStock");
        checkLimits(min, max);
        opening(product, Db.get("warehouse", r.integer("warehouseId")), r.dbl("stockQuantity"), r.dbl("costPrice"),
                min, max, r.integer("stockWarning"));
        return Reply.ok("期初库存添加成功");
    }

    /**
     * addProductList.do with a top-level enterpriseId: the opening-stock sheet (StockExeclActivity), rows of
     * StockBean naming product and warehouse by number. Every row is checked before any is applied.
     */
    static JsonObject addStockList(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        JsonArray rows = r.array("data");
        if (rows.size() == 0) {
            throw new Fail("没有可导入的数据");
        }
        List<JsonObject[]> found = new ArrayList<>();
        int n = 0;
        for (JsonElement e : rows) {
            n++;
            JsonObject row = e.getAsJsonObject();
            String productNum = Db.s(row, "productNum").trim();
            String warehouseNum = Db.s(row, "warehouseNum").trim();
            JsonObject product = Db.first("product", p -> Db.i(p, "enterpriseId") == eid
                    && Db.s(p, "productNum").equals(productNum));
            if (product == null) {
                throw new Fail("第" + n + "行,商品编号" + productNum + "不存在");
            }
            JsonObject warehouse = Db.first("warehouse", w -> Db.i(w, "enterpriseId") == eid
                    && Db.s(w, "warehouseNum").equals(warehouseNum));
            if (warehouse == null) {
                throw new Fail("第" + n + "行,仓库编号" + warehouseNum + "不存在");
            }
            if (Db.d(row, "stockQuantity") < 0 || Db.d(row, "costPrice") < 0) {
                throw new Fail("第" + n + "行,库存和成本单价不能为负数");
            }
            if ((Db.d(row, "maxSafeStock") != 0 || Db.d(row, "minSafeStock") != 0)
                    && Db.d(row, "minSafeStock") >= Db.d(row, "maxSafeStock")) {
                throw new Fail("第" + n + "行,最小安全库存应小于最大库存");
            }
            if (moved(eid, Db.i(product, "productId"), Db.i(warehouse, "warehouseId"))) {
                throw new Fail("第" + n + "行,商品" + productNum + "在该仓库已有出入库记录，请用库存盘点调整");
            }
            found.add(new JsonObject[]{row, product, warehouse});
        }
        for (JsonObject[] f : found) {
            opening(f[1], f[2], Db.d(f[0], "stockQuantity"), Db.d(f[0], "costPrice"), Db.d(f[0], "minSafeStock"),
                    Db.d(f[0], "maxSafeStock"), Db.i(f[0], "stockWarning"));
        }
        return Reply.ok("成功导入" + found.size() + "条期初库存");
    }

    /**
     * One row per product stocked in the warehouse (0: per product over all warehouses), filtered by type subtree
     * (productTypeNum prefix), search text and, with exchange=2, by products offered for points.
     */
    static JsonObject getAllStock(Req r) {
        int eid = r.eid();
        int warehouseId = r.integer("warehouseId");
        String typeNum = r.text("productTypeNum");
        boolean exchange = "2".equals(r.text("exchange"));
        Map<Integer, double[]> byProduct = new LinkedHashMap<>();
        for (JsonObject s : stocks(eid, warehouseId)) {
            double[] t = byProduct.computeIfAbsent(Db.i(s, "productId"), k -> new double[2]);
            t[0] += Db.d(s, "stockQuantity");
            t[1] += Db.d(s, "stockQuantity") * Db.d(s, "costPrice");
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : byProduct.entrySet()) {
            JsonObject p = Db.get("product", e.getKey());
            if ((exchange && Db.i(p, "exchange") != 1) || !ProductApi.inType(p, typeNum)
                    || !Db.matches(p, r.search(), "productName", "productNum", "barcode")) {
                continue;
            }
            double q = e.getValue()[0];
            double cost = warehouseId != 0 ? Db.d(find(eid, e.getKey(), warehouseId), "costPrice")
                    : q != 0 ? e.getValue()[1] / q : 0;
            out.add(productStock(p, warehouseId, q, cost));
        }
        return Reply.page(out, r.page());
    }

    static JsonObject getStockByBarcode(Req r) {
        int eid = r.eid();
        String code = r.text("barcode");
        int warehouseId = r.integer("warehouseId");
        JsonObject p = code.isEmpty() ? null : Db.first("product", x -> Db.i(x, "enterpriseId") == eid
                && (Db.s(x, "barcode").equals(code) || Db.s(x, "productNum").equals(code)));
        if (p == null) {
            throw new Fail("没有找到该商品");
        }
        int productId = Db.i(p, "productId");
        List<JsonObject> rows = Db.where("stock", s -> Db.i(s, "enterpriseId") == eid
                && Db.i(s, "productId") == productId && (warehouseId == 0 || Db.i(s, "warehouseId") == warehouseId));
        if (rows.isEmpty()) {
            throw new Fail("该仓库没有此商品的库存");
        }
        double[] t = totals(rows);
        double cost = warehouseId != 0 ? Db.d(rows.get(0), "costPrice") : t[0] != 0 ? t[1] / t[0] : 0;
        return Reply.ok(productStock(p, warehouseId, t[0], cost));
    }

    /** The StockBean of a product in a warehouse; a zero one (stockId 0) when it has none. */
    static JsonObject getStockByProductId(Req r) {
        JsonObject p = Db.need("product", r.integer("productId"), "商品不存在");
        int warehouseId = r.integer("warehouseId");
        JsonObject s = find(Db.i(p, "enterpriseId"), Db.i(p, "productId"), warehouseId);
        JsonObject v;
        if (s != null) {
            v = s.deepCopy();
        } else {
            v = new JsonObject();
            v.addProperty("stockId", 0);
            v.addProperty("productId", Db.i(p, "productId"));
            v.addProperty("warehouseId", warehouseId);
            for (String k : new String[]{"stockQuantity", "costPrice", "maxSafeStock", "minSafeStock"}) {
                v.addProperty(k, 0.0);
            }
            v.addProperty("stockWarning", 0);
        }
        v.addProperty("warehouseName", warehouseName(warehouseId));
        return Reply.ok(v);
    }

    /** The stock records of the shop in the period (days inclusive), filtered by product and warehouse (0 = all). */
    static JsonObject getAllStockRecord(Req r) {
        int eid = r.eid();
        LocalDate start = Db.day(r.text("startDate"));
        LocalDate end = Db.day(r.text("endDate"));
        if (start == null || end == null) {
            throw new Fail("日期格式错误");
        }
        int productId = r.integer("productId");
        int warehouseId = r.integer("warehouseId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Db.shop("stockRecord", eid)) {
            LocalDate d = Db.day(Db.s(x, "date"));
            if ((productId != 0 && Db.i(x, "productId") != productId)
                    || (warehouseId != 0 && Db.i(x, "warehouseId") != warehouseId)
                    || d == null || d.isBefore(start) || d.isAfter(end)) {
                continue;
            }
            JsonObject v = x.deepCopy();
            JsonObject p = Db.get("product", Db.i(x, "productId"));
            v.addProperty("productName", p == null ? "" : Db.s(p, "productName"));
            v.addProperty("warehouseName", warehouseName(Db.i(x, "warehouseId")));
            out.add(v);
        }
        return Reply.page(out, r.page());
    }

    /** Every warehouse of the shop with its total quantity and stock value. */
    static JsonObject getAllWarehouseStock(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : Db.shop("warehouse", eid)) {
            double[] t = totals(stocks(eid, Db.i(w, "warehouseId")));
            JsonObject v = w.deepCopy();
            v.addProperty("stockQuantity", t[0]);
            v.addProperty("costPrice", t[1]);
            out.add(v);
        }
        if (out.isEmpty()) {
            throw new Fail("暂无仓库，请先添加仓库");
        }
        return Reply.ok(out);
    }

    /**
     * The child types of parentId with the stock of their subtree in the warehouse (0 = all), after a first row
     * "全部" (productTypeId 0) for the whole parent subtree.
     */
    static JsonObject getAllProductTypeStock(Req r) {
        int eid = r.eid();
        EnterpriseApi.shop(eid);
        if (r.page() > 0) {
            throw new Fail("没有更多数据");
        }
        int warehouseId = r.integer("warehouseId");
        int parentId = r.integer("parentId");
        String parentNum = r.text("productTypeNum");
        List<JsonObject> stock = stocks(eid, warehouseId);
        List<JsonObject> out = new ArrayList<>();
        JsonObject all = new JsonObject();
        all.addProperty("productTypeId", 0);
        all.addProperty("productTypeName", "全部");
        all.addProperty("productTypeNum", parentNum);
        all.addProperty("parentId", parentId);
        all.addProperty("comment", "");
        all.addProperty("enterpriseId", eid);
        out.add(subtree(all, stock, parentNum));
        for (JsonObject t : Db.where("productType", x -> Db.i(x, "enterpriseId") == eid
                && Db.i(x, "parentId") == parentId)) {
            out.add(subtree(t.deepCopy(), stock, Db.s(t, "productTypeNum")));
        }
        return Reply.ok(out);
    }

    private static JsonObject subtree(JsonObject type, List<JsonObject> stock, String num) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject s : stock) {
            if (ProductApi.inType(Db.get("product", Db.i(s, "productId")), num)) {
                in.add(s);
            }
        }
        double[] t = totals(in);
        type.addProperty("stockQuantity", t[0]);
        type.addProperty("costPrice", t[1]);
        return type;
    }
}
