/*
 * Exercises stock handling end to end through Robolectric and the test server: stock queries by
 * warehouse, type and barcode, safe-stock limits, stock records, opening stock entered singly or
 * from an .xls sheet, stock warnings, and stock checks with their export and print. Before each
 * test, shop registers the shop and posts its warehouses, type and products; each test then posts
 * its own stock or checks with opening and check. Screens are reached through statistics, and
 * results flow back through giveBack, scan and pickFile, which replay what a device would deliver.
 * row forces a RecyclerView layout so rows can be read, and server state is read back with
 * stockRow and stockOf.
 */
package com.solnevo.dxm;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.business.PurchaseListActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.stock.CheckDetailActivity;
import com.solnevo.dxm.activity.stock.CheckListActivity;
import com.solnevo.dxm.activity.stock.ProductTypeStockListActivity;
import com.solnevo.dxm.activity.stock.StockAddActivity;
import com.solnevo.dxm.activity.stock.StockDetailActivity;
import com.solnevo.dxm.activity.stock.StockExeclActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.activity.stock.StockRecordListActivity;
import com.solnevo.dxm.activity.stock.StockWarningActivity;
import com.solnevo.dxm.activity.stock.WarehouseStockActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Stock query, safe-stock limits, stock records, opening stock (one entry, sheet), warnings, checks. */
public class StockTest extends AppTestBase {
    /**
     * Phone number and login of the shop's admin; every test works as this user.
     */
    private static final String USER = "13900000008";

    /**
     * A fresh folder for each test, used as the export target for the check workbook.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Shop 1 with warehouses 1 (ck01 主仓库) and 2 (ck02 分仓库), type 1 饮料, products 1 可乐 (barcode 690001, for
     *  points) and 2 雪碧 (barcode 690002). */
    @Before
    public void shop() throws Exception {
        // Later calls refer to the warehouses, the type and the products by ids 1 and 2 in the
        // order posted here. Only 可乐 carries exchange 1 and exchangeIntegral 10.
        registerShop(USER, "secret1");
        post("addWarehouse.do", "enterpriseId", "1", "warehouseNum", "ck01", "warehouseName", "主仓库", "valid", "1");
        post("addWarehouse.do", "enterpriseId", "1", "warehouseNum", "ck02", "warehouseName", "分仓库", "valid", "1");
        post("addProductType.do", "enterpriseId", "1", "productTypeName", "饮料", "comment", "", "valid", "1",
                "productTypeNum", "", "parentId", "0", "level", "0");
        post("addProduct.do", "enterpriseId", "1", "productNum", "sp001", "productName", "可乐", "productTypeId", "1",
                "barcode", "690001", "salePrice", "3.0", "exchange", "1", "exchangeIntegral", "10", "valid", "1");
        post("addProduct.do", "enterpriseId", "1", "productNum", "sp002", "productName", "雪碧", "productTypeId", "1",
                "barcode", "690002", "salePrice", "3.0", "valid", "1");
    }

    // ------------------------------------------------------------------------------------------------ jobs

    @Test
    public void stockQueryByWarehouseTypeAndBarcode() throws Exception {
        // Warehouse 1 holds 10 可乐 at 2.5 and 4 雪碧 at 2; warehouse 2 holds 6 可乐.
        opening(1, 1, "10", "2.5");
        opening(2, 1, "4", "2");
        opening(1, 2, "6", "2");
        WarehouseStockActivity warehouses = statistics(R.id.ll_stock, WarehouseStockActivity.class);
        // 14.0 is 10 + 4 and 33.00 is 10 × 2.5 + 4 × 2, so row 0 is warehouse 1.
        assertEquals("总库存:14.0", text(row(warehouses, R.id.rv_warehouse, 0), R.id.tv_stock_quantity));
        assertEquals("总库存成本:33.00", text(row(warehouses, R.id.rv_warehouse, 0), R.id.tv_cost_price));
        row(warehouses, R.id.rv_warehouse, 0).findViewById(R.id.ll_warhouse).performClick();
        StockListActivity list = next(warehouses, StockListActivity.class);
        assertEquals(2, rows(list, R.id.rv_stock));

        // The permission is granted before scan, which expects the scan button to start the
        // capture screen for a result.
        grantCamera(list);
        // An unknown barcode gives a toast, while 690002 narrows the list to 雪碧 alone.
        scan(list, "999999");
        assertEquals("没有找到该商品", toast());
        scan(list, "690002");
        assertEquals(1, rows(list, R.id.rv_stock));
        assertEquals("雪碧", text(row(list, R.id.rv_stock, 0), R.id.tv_name));

        click(list, R.id.ll_type);
        ProductTypeStockListActivity types = next(list, ProductTypeStockListActivity.class);
        // Row 0 is the all-types entry, and row 1 is 饮料 with warehouse 1's 14.0, not the 20.0 of
        // both warehouses.
        assertEquals("全部", text(row(types, R.id.rv_producttype, 0), R.id.tv_name));
        assertEquals("饮料", text(row(types, R.id.rv_producttype, 1), R.id.tv_name));
        assertEquals("总库存:14.0", text(row(types, R.id.rv_producttype, 1), R.id.tv_stock_quantity));
        // the next level keeps the warehouse
        row(types, R.id.rv_producttype, 1).findViewById(R.id.iv_next).performClick();
        ProductTypeStockListActivity sub = next(types, ProductTypeStockListActivity.class);
        assertEquals("总库存:14.0", text(row(sub, R.id.rv_producttype, 0), R.id.tv_stock_quantity));
        // Choosing 饮料 on the type list finishes it. Its result is handed to the stock list, which
        // after resuming shows the type and both its products.
        row(types, R.id.rv_producttype, 1).findViewById(R.id.ll_producttype).performClick();
        giveBack(list, types);
        list = restart(list);
        assertEquals("饮料", text(list, R.id.tv_type));
        assertEquals(2, rows(list, R.id.rv_stock));

        row(list, R.id.rv_stock, 0).findViewById(R.id.ll_stock).performClick();
        // Row 0 is 可乐 in warehouse 1: 10 at a cost of 2.50.
        StockDetailActivity detail = next(list, StockDetailActivity.class);
        assertEquals("10.0", text(detail, R.id.tv_quantity));
        assertEquals("￥2.50", text(detail, R.id.tv_cost_price));

        // A warehouse row with id 0 stands for all warehouses.
        list = start(StockListActivity.class, new Intent().putExtra("warehouseId", 0));
        // 16.0 is 可乐's 10 in warehouse 1 plus 6 in warehouse 2.
        assertEquals("16.0", text(row(list, R.id.rv_stock, 0), R.id.tv_quantity));
    }

    @Test
    public void safeStockLimitsNeedMinBelowMax() throws Exception {
        opening(1, 1, "10", "2.5");
        StockDetailActivity detail = detailOf(1);
        // The limits section shows on the detail of an existing stock row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_warning).getVisibility());
        type(detail, R.id.et_min, "50");
        type(detail, R.id.et_max, "20");
        click(detail, R.id.tv_complete);
        // A minimum of 50 over a maximum of 20 is refused, and the screen stays open.
        assertEquals("最小安全库存应小于最大库存", toast());
        assertFalse(detail.isFinishing());

        type(detail, R.id.et_min, "20");
        type(detail, R.id.et_max, "100");
        ((Switch) detail.findViewById(R.id.sh_stock_warning)).setChecked(true);
        click(detail, R.id.tv_complete);
        assertTrue(detail.isFinishing());
        // The row is read back from the server to show that the limits and the warning flag were
        // stored.
        JsonObject stock = stockOf(1, 1);
        assertEquals(20.0, stock.get("minSafeStock").getAsDouble(), 0);
        assertEquals(100.0, stock.get("maxSafeStock").getAsDouble(), 0);
        assertEquals(1, stock.get("stockWarning").getAsInt());
    }

    @Test
    public void stockRecordsByDateRange() throws Exception {
        // PD1 counts 8 where no stock existed, a change of +8. PD2, dated today, counts 5, a
        // change of 5 - 8 = -3.
        check("PD1", "2019-05-01 10:00:00", 1, 1, 8, 2);
        check("PD2", today() + " 09:00:00", 1, 1, 5, 2);
        StockDetailActivity detail = detailOf(1);
        click(detail, R.id.ll_stock_record);
        StockRecordListActivity records = next(detail, StockRecordListActivity.class);
        // The default range leaves out PD1's 2019 date, so only PD2 shows.
        assertEquals(1, rows(records, R.id.rv_record));
        assertEquals("PD2", text(row(records, R.id.rv_record, 0), R.id.tv_num));
        assertEquals("-3.0", text(row(records, R.id.rv_record, 0), R.id.tv_change_quantity));

        click(records, R.id.ll_startday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Moving the start picker's first wheel to its first value gives a year starting with 2018
        // here. That brings PD1 into range, and it then lists first.
        wheels(picker.getWindow().getDecorView())[0].setValue(0);
        clickText(picker.getWindow().getDecorView(), "确定");
        idle();
        assertTrue(text(records, R.id.tv_startday).startsWith("2018-"));
        assertEquals(2, rows(records, R.id.rv_record));
        assertEquals("+8.0", text(row(records, R.id.rv_record, 0), R.id.tv_change_quantity));
        assertEquals("库存盘点", text(row(records, R.id.rv_record, 0), R.id.tv_bill_type));

        // The statistics tab's entry lists the records of every product in every warehouse.
        check("PD3", today() + " 10:00:00", 2, 2, 4, 2);
        records = statistics(R.id.ll_stock_record, StockRecordListActivity.class);
        // The 2 rows are PD2 and PD3, both dated today; PD1 stays outside the default range.
        assertEquals(2, rows(records, R.id.rv_record));
    }

    @Test
    public void openingStockOneEntry() throws Exception {
        // This check gives 雪碧 a record in warehouse 1, so opening stock for it there is refused
        // below.
        check("PD1", today() + " 09:00:00", 2, 1, 8, 2);
        WarehouseStockActivity warehouses = statistics(R.id.ll_stock, WarehouseStockActivity.class);
        click(warehouses, R.id.ll_add);
        StockAddActivity add = next(warehouses, StockAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请选择商品", toast());

        click(add, R.id.ll_product);
        ProductListActivity products = next(add, ProductListActivity.class);
        // Row 1 of the product list is 雪碧, and warehouse position 0 is 主仓库.
        row(products, R.id.rv_product, 1).findViewById(R.id.ll_product).performClick();
        giveBack(add, products);
        pickWarehouse(add, R.id.ll_warehouse, 0);
        assertEquals("雪碧", text(add, R.id.tv_product));
        assertEquals("主仓库", text(add, R.id.tv_warehouse));
        type(add, R.id.et_stock_quantity, "12");
        type(add, R.id.et_cost_price, "1.8");
        // Typed key by key, "5." keeps only 5, so the safe-stock fields take whole numbers. Equal
        // limits of 5 are then refused, because the minimum must be strictly below the maximum.
        assertEquals("5", keyIn(add, R.id.et_min_safe_stock, "5."));
        assertEquals("5", keyIn(add, R.id.et_max_safe_stock, "5."));
        click(add, R.id.tv_complete);
        assertEquals("最小安全库存应小于最大库存", toast());

        type(add, R.id.et_max_safe_stock, "50");
        ((Switch) add.findViewById(R.id.sh_stock_warning)).setChecked(true);
        click(add, R.id.tv_complete);
        assertEquals("商品sp002在主仓库已有出入库记录，请用库存盘点调整", toast());
        assertFalse(add.isFinishing());
        // Switching to position 1, 分仓库, where 雪碧 has no records, lets the entry save.
        pickWarehouse(add, R.id.ll_warehouse, 1);
        click(add, R.id.tv_complete);
        assertTrue(add.isFinishing());
        JsonObject stock = stockOf(2, 2);
        assertEquals(12.0, stock.get("stockQuantity").getAsDouble(), 0);
        assertEquals(1.8, stock.get("costPrice").getAsDouble(), 0);
        assertEquals(1, stock.get("stockWarning").getAsInt());
    }

    @Test
    public void openingStockFromSheet() throws Exception {
        // The bad sheet names warehouse ck09, which the shop lacks. The good one puts 可乐 in ck01
        // with max 30, min 3 and warning on, and 雪碧 in ck02 with the limits left empty.
        File bad = sheet("bad.xls", new String[]{"sp001", "ck09", "6", "2.2", "", "", ""});
        File good = sheet("good.xls", new String[]{"sp001", "ck01", "6", "2.2", "30", "3", "1"},
                new String[]{"sp002", "ck02", "9", "1.5", "", "", ""});
        WarehouseStockActivity warehouses = statistics(R.id.ll_stock, WarehouseStockActivity.class);
        click(warehouses, R.id.ll_excel);
        StockExeclActivity execl = next(warehouses, StockExeclActivity.class);
        pickFile(execl, R.id.tv_execl, bad);
        click(execl, R.id.tv_sub);
        assertEquals("第1行,仓库编号ck09不存在", toast());
        assertFalse(execl.isFinishing());

        pickFile(execl, R.id.tv_execl, good);
        click(execl, R.id.tv_sub);
        assertEquals("成功导入2条期初库存", toast());
        assertTrue(execl.isFinishing());
        // minSafeStock 3 confirms that the sheet's sixth column is the minimum and the fifth the
        // maximum.
        assertEquals(6.0, stockOf(1, 1).get("stockQuantity").getAsDouble(), 0);
        assertEquals(3.0, stockOf(1, 1).get("minSafeStock").getAsDouble(), 0);
        assertEquals(9.0, stockOf(2, 2).get("stockQuantity").getAsDouble(), 0);
        assertEquals(1.5, stockOf(2, 2).get("costPrice").getAsDouble(), 0);
    }

    @Test
    public void stockWarningsAndShortcutToPurchase() throws Exception {
        // All three rows have warnings on. 可乐 in warehouse 1 sits at 3, below its minimum of 5. 雪碧
        // sits at 30 in warehouse 1, inside 5..50, and at 60 in warehouse 2, above its maximum of
        // 50.
        post("addStock.do", "productId", "1", "warehouseId", "1", "stockQuantity", "3", "costPrice", "2",
                "minSafeStock", "5", "maxSafeStock", "50", "stockWarning", "1");
        post("addStock.do", "productId", "2", "warehouseId", "1", "stockQuantity", "30", "costPrice", "2",
                "minSafeStock", "5", "maxSafeStock", "50", "stockWarning", "1");
        post("addStock.do", "productId", "2", "warehouseId", "2", "stockQuantity", "60", "costPrice", "2",
                "minSafeStock", "5", "maxSafeStock", "50", "stockWarning", "1");
        // Set before the warning screen starts, so its first request already answers through the
        // main looper.
        answersViaMainLooper();
        StockWarningActivity warnings = statistics(R.id.ll_stock_warning, StockWarningActivity.class);
        // Two rows: the 3.0 below the minimum and the 60.0 above the maximum. The 30, being within
        // range, is left out.
        assertEquals(2, rows(warnings, R.id.rl_stockwarn));
        assertEquals("可乐", text(row(warnings, R.id.rl_stockwarn, 0), R.id.tv_name));
        assertEquals("3.0", text(row(warnings, R.id.rl_stockwarn, 0), R.id.tv_quantity));
        assertEquals("60.0", text(row(warnings, R.id.rl_stockwarn, 1), R.id.tv_quantity));
        assertEquals(View.VISIBLE, warnings.findViewById(R.id.ll_tosale).getVisibility());
        click(warnings, R.id.ll_tosale);
        Intent purchase = shadowOf(warnings).getNextStartedActivity();
        assertEquals(PurchaseListActivity.class.getName(), purchase.getComponent().getClassName());
        // The shortcut opens the purchase list with activityType 1.
        assertEquals(1, purchase.getIntExtra("activityType", 0));
    }

    @Test
    public void stockCheckSetsCountedStockAndExports() throws Exception {
        opening(1, 1, "10", "2.5");
        CheckListActivity checks = statistics(R.id.ll_stock_inventory, CheckListActivity.class);
        click(checks, R.id.ll_add);
        CheckDetailActivity add = next(checks, CheckDetailActivity.class);
        // Adding a line before a warehouse is chosen gives a toast.
        click(add, R.id.ll_new_order);
        assertEquals("请先选择盘点仓库", toast());
        pickWarehouse(add, R.id.ll_warehouse_name, 0);
        Dialog dialog = pickProduct(add, 0);
        assertEquals("库存:10.0", text(dialog.findViewById(R.id.tv_quantity)));
        // Typing goes through the dialog's content view. 7.125 has three decimals and is refused;
        // 7 is taken.
        type(dialog.findViewById(android.R.id.content), R.id.et_num, "7.125");
        dialog.findViewById(R.id.tv_add).performClick();
        assertEquals("盘点数量请精确到小数点后两位", toast());
        type(dialog.findViewById(android.R.id.content), R.id.et_num, "7");
        dialog.findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(1, rows(add, R.id.rv_check));
        // Submitting sets warehouse 1's 可乐 to the counted 7, replacing the 10.
        click(add, R.id.ll_submit);
        assertEquals("盘点单提交成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(7.0, stockOf(1, 1).get("stockQuantity").getAsDouble(), 0);

        // The list is brought back to the front so it shows the new check.
        checks = restart(checks);
        assertEquals(1, rows(checks, R.id.rv_check));
        row(checks, R.id.rv_check, 0).findViewById(R.id.ll_check).performClick();
        CheckDetailActivity view = next(checks, CheckDetailActivity.class);
        assertEquals(1, rows(view, R.id.rv_check));
        assertEquals("盘点库存:7.00", text(row(view, R.id.rv_check, 0), R.id.tv_check_quantity));
        // The saved line keeps both the counted 7 and the 10 that was on hand at the time.
        assertEquals("当前库存:10.00", text(row(view, R.id.rv_check, 0), R.id.tv_now_quantity));
        File dir = tmp.newFolder("export");
        // Picking a folder exports the check there as the check number plus .xls.
        pickFile(view, R.id.ll_excel, dir);
        assertEquals("导出Excel成功", toast());
        String checkNum = text(view, R.id.et_num);
        Workbook book = Workbook.getWorkbook(new File(dir, checkNum + ".xls"));
        // jxl's getCell takes the column, then the row. Row 0 holds the headers and row 1 the
        // first line, with the product name in column 3 and the counted quantity in column 5.
        assertEquals("盘点库存", book.getSheet(0).getCell(5, 0).getContents());
        assertEquals("可乐", book.getSheet(0).getCell(3, 1).getContents());
        assertEquals("7.0", book.getSheet(0).getCell(5, 1).getContents());
        book.close();
        click(view, R.id.ll_startprint);
        assertEquals("打印机未连接，无法打印小票", toast());
    }

    // ------------------------------------------------------------------------------------------------ rules

    /** The pickers of sale, return, retail and exchange take active products and refuse stopped ones; exchange's
     *  lists only the products offered for points. */
    @Test
    public void stockPickerTakesActiveProductsAndRefusesStoppedOnes() throws Exception {
        opening(1, 1, "10", "2.5");
        opening(2, 1, "5", "2");
        // setProduct with valid 0 stops 雪碧.
        post("setProduct.do", "productId", "2", "enterpriseId", "1", "productNum", "sp002", "productName", "雪碧",
                "productTypeId", "1", "barcode", "690002", "valid", "0");
        login(USER, "secret1");
        // With activityType -1 the stock list of warehouse 1 acts as a picker that finishes with
        // the chosen product in its result.
        StockListActivity picker = start(StockListActivity.class, new Intent()
                .putExtra("warehouseId", 1).putExtra("activityType", -1));
        // Row 1 is the stopped 雪碧, which is refused with the screen left open. Row 0, 可乐, is
        // returned with its stock of 10.
        row(picker, R.id.rv_stock, 1).findViewById(R.id.ll_stock).performClick();
        assertEquals("商品已停用！", toast());
        assertFalse(picker.isFinishing());
        row(picker, R.id.rv_stock, 0).findViewById(R.id.ll_stock).performClick();
        assertTrue(picker.isFinishing());
        ProductBean picked = (ProductBean) shadowOf(picker).getResultIntent().getSerializableExtra("product");
        assertEquals("可乐", picked.getProductName());
        assertEquals(10.0, picked.getStockQuantity(), 0);
        // With activityType 2 only 可乐, the one product with exchange set, is listed.
        StockListActivity exchange = start(StockListActivity.class, new Intent()
                .putExtra("warehouseId", 1).putExtra("activityType", 2));
        assertEquals(1, rows(exchange, R.id.rv_stock));
    }

    /** A product without stock asks for a cost, which becomes the stock's cost; direct print without a printer
     *  refuses to submit. */
    @Test
    public void checkOfUnstockedProductTakesCostAndDirectPrintNeedsPrinter() throws Exception {
        login(USER, "secret1");
        CheckDetailActivity add = start(CheckDetailActivity.class, new Intent().putExtra("activityType", 1));
        // Position 1 is 分仓库, and product position 1 is 雪碧, which has no stock there, so the count
        // dialog asks for a cost.
        pickWarehouse(add, R.id.ll_warehouse_name, 1);
        Dialog dialog = pickProduct(add, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_cost).getVisibility());
        type(dialog.findViewById(android.R.id.content), R.id.et_num, "4");
        type(dialog.findViewById(android.R.id.content), R.id.et_cost_price, "3.5");
        dialog.findViewById(R.id.tv_add).performClick();
        idle();

        // Wheel index 1 chooses direct printing. With no printer the submit is refused, and
        // stockRow shows that no row was made.
        wheelPrint(add, 1);
        assertEquals("直接打印小票", text(add, R.id.tv_print));
        click(add, R.id.ll_submit);
        assertEquals("打印机未连接!", toast());
        assertFalse(add.isFinishing());
        assertNull(stockRow(2, 2));

        // Index 0 lets the same check submit.
        wheelPrint(add, 0);
        click(add, R.id.ll_submit);
        assertTrue(add.isFinishing());
        // The new row takes the count of 4 and the entered cost of 3.5.
        assertEquals(4.0, stockOf(2, 2).get("stockQuantity").getAsDouble(), 0);
        assertEquals(3.5, stockOf(2, 2).get("costPrice").getAsDouble(), 0);
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static JsonObject post(String endpoint, String... kv) throws Exception {
        // Passes the endpoint, .do included, and the pairs through unchanged, so enterpriseId is
        // sent only where a caller lists it.
        return TestHttp.post(endpoint, kv);
    }

    /**
     * Posts a stock row with warnings off and a safe band from 0 to 1000.
     */
    private static void opening(int productId, int warehouseId, String quantity, String cost) throws Exception {
        post("addStock.do", "productId", "" + productId, "warehouseId", "" + warehouseId, "stockQuantity", quantity,
                "costPrice", cost, "minSafeStock", "0", "maxSafeStock", "1000",
                "stockWarning", "0");
    }

    /**
     * Posts a check with one line, entered and drawn by user 1. The counted quantity and cost go
     * in as JSON numbers.
     */
    private static void check(String num, String date, int productId, int warehouseId, double counted, double cost)
            throws Exception {
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("productId", productId);
        line.addProperty("checkQuantity", counted);
        line.addProperty("nowPrice", cost);
        lines.add(line);
        post("addCheck.do", "checkNum", num, "checkDate", date, "warehouseId", "" + warehouseId, "userId", "1",
                "drawerId", "1", "enterpriseId", "1", "comment", "", "checkDetails", lines.toString());
    }

    private static JsonObject stockRow(int productId, int warehouseId) throws Exception {
        JsonObject s = post("getStockByProductId.do", "productId", "" + productId, "warehouseId", "" + warehouseId)
                .getAsJsonObject("data");
        // A stockId of 0 is taken as no row and gives null. stockOf turns that case into a failed
        // assertion.
        return s.get("stockId").getAsInt() == 0 ? null : s;
    }

    private static JsonObject stockOf(int productId, int warehouseId) throws Exception {
        JsonObject s = stockRow(productId, warehouseId);
        assertTrue("no stock row", s != null);
        return s;
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** Logs in, opens the statistics tab and taps the entry. */
    private static <T extends Activity> T statistics(int entry, Class<T> screen) {
        Activity main = login(USER, "secret1");
        click(main, R.id.ll_statistics);
        click(main, entry);
        return next(main, screen);
    }

    /** The stock detail of product 1 in warehouse 1, reached from the statistics tab. */
    private StockDetailActivity detailOf(int row) {
        WarehouseStockActivity warehouses = statistics(R.id.ll_stock, WarehouseStockActivity.class);
        row(warehouses, R.id.rv_warehouse, 0).findViewById(R.id.ll_warhouse).performClick();
        StockListActivity list = next(warehouses, StockListActivity.class);
        row(list, R.id.rv_stock, row - 1).findViewById(R.id.ll_stock).performClick();
        return next(list, StockDetailActivity.class);
    }

    /**
     * Taps the warehouse button, picks the row at position on the picker, and hands its result
     * back.
     */
    private static void pickWarehouse(Activity add, int button, int position) {
        click(add, button);
        WarehouseListActivity picker = next(add, WarehouseListActivity.class);
        row(picker, R.id.rv_warehouse, position).findViewById(R.id.ll_warhouse).performClick();
        giveBack(add, picker);
    }

    /** Picks a product for the check and returns the count dialog it opens. */
    private static Dialog pickProduct(CheckDetailActivity add, int position) {
        // The product picker opens from ll_new_order. After its result comes back, the count
        // dialog is taken as the latest dialog.
        click(add, R.id.ll_new_order);
        ProductListActivity picker = next(add, ProductListActivity.class);
        row(picker, R.id.rv_product, position).findViewById(R.id.ll_product).performClick();
        giveBack(add, picker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Opens the print choice, sets its first wheel to index and confirms with 确定.
     */
    private static void wheelPrint(CheckDetailActivity add, int index) {
        click(add, R.id.ll_print);
        Dialog print = ShadowDialog.getLatestDialog();
        wheels(print.getWindow().getDecorView())[0].setValue(index);
        clickText(print.getWindow().getDecorView(), "确定");
        idle();
    }

    /** Hands the finished picker's result to the screen that started it. */
    private static void giveBack(Activity caller, Activity picker) {
        // receiveResult matches the result to the request by the picker's own intent. idle then
        // lets the caller handle it before the test reads views.
        assertTrue(picker.isFinishing());
        ShadowActivity p = shadowOf(picker);
        shadowOf(caller).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
        idle();
    }

    /** The screen brought back to the front (pause + resume), as after a screen above it closes. */
    private static <T extends Activity> T restart(T activity) {
        // Pause then resume runs onPause and onResume, so anything the screen loads on resume is
        // loaded again, and idle lets it finish.
        Instrumentation ins = InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(activity);
        ins.callActivityOnResume(activity);
        idle();
        return activity;
    }

    /** Answers reach the screen through the main looper, as on a device (StockWarningActivity asks in initData,
     *  before initView has made its adapter). */
    private static void answersViaMainLooper() {
        // Clears any earlier hook and installs one that schedules main-thread work on the main
        // Looper. AndroidSchedulers is then reset so it takes up the new hook.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return AndroidSchedulers.from(Looper.getMainLooper());
            }
        });
        AndroidSchedulers.reset();
    }

    /** Taps the scan button and returns the code from the scanner as a device would (result, then resume). */
    private static void scan(Activity a, String code) {
        click(a, R.id.iv_qr);
        // The scan must be started for a result and must target the capture screen. The code comes
        // back in the barCode extra.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", code));
        restart(a);
    }

    /** Types the text key by key through the field's key listener, as a keyboard does; returns what it took. */
    private static String keyIn(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        field.setText("");
        // Each character becomes key events from the virtual keyboard map, so the field's key
        // handling can drop characters; for the safe-stock fields, "5." comes back as 5.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(e);
        }
        return field.getText().toString();
    }

    private static void grantCamera(Activity a) {
        // Grants the camera permission to the application as a whole.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Taps the view, then walks the file picker it opens to the file (or, for a folder, into it and 确定). */
    private static void pickFile(Activity a, int button, File target) {
        click(a, button);
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // find returns the first ListView in the dialog, which holds the folder entries.
        ListView list = find(root, ListView.class);
        // up to the root folder, then down the target's path
        while (true) {
            // The path line is the first TextView starting with /. Item 0 is clicked until that
            // line reads / alone, and a missing path line stops the climb.
            TextView path = find(root, TextView.class, "/");
            if (path == null || "/".equals(path.getText().toString())) {
                break;
            }
            list.performItemClick(null, 0, 0);
        }
        // The absolute path is split without its leading slash, so /tmp/x/good.xls gives tmp, x
        // and good.xls. Each folder part is then looked for with a trailing slash.
        String[] parts = target.getAbsolutePath().substring(1).split("/");
        for (int k = 0; k < parts.length; k++) {
            boolean last = k == parts.length - 1;
            String name = target.isDirectory() || !last ? parts[k] + "/" : parts[k];
            int pos = -1;
            // The last entry equal to the name wins; if none matches, the test fails.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    pos = i;
                }
            }
            assertTrue("no " + name + " in picker", pos >= 0);
            list.performItemClick(null, pos, pos);
        }
        // A file is chosen by clicking it, while a folder also needs 确定.
        if (target.isDirectory()) {
            clickText(root, "确定");
        }
        idle();
    }

    private static File sheet(String name, String[]... rows) throws Exception {
        // The nanoTime prefix keeps files of the same name apart, and deleteOnExit removes them
        // when the JVM ends.
        File f = new File(new File(System.getProperty("java.io.tmpdir")), "dxm-stock-" + System.nanoTime() + name);
        f.deleteOnExit();
        WritableWorkbook book = Workbook.createWorkbook(f);
        WritableSheet s = book.createSheet("Sheet1", 0);
        // The header goes in row 0 in the column order the import reads, and data rows start at
        // row 1.
        String[] head = {"商品编号", "仓库编号", "商品库存", "成本单价", "最大安全库存", "最小安全库存", "库存预警"};
        for (int c = 0; c < head.length; c++) {
            s.addCell(new Label(c, 0, head[c]));
        }
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                s.addCell(new Label(c, r + 1, rows[r][c]));
            }
        }
        book.write();
        book.close();
        return f;
    }

    private static View row(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
        // Measures and lays out the list at 1080 by 5000 pixels so holders exist before any real
        // layout pass. A position not bound within that height fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, h != null);
        return h.itemView;
    }

    /** Rows of the list, without a "no more" footer row. */
    private static int rows(Activity a, int recycler) {
        RecyclerView rv = a.findViewById(recycler);
        int n = 0;
        // Counts the items whose view type equals item 0's, so a footer of another type is left
        // out. An empty adapter gives 0 without asking for item 0.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) == rv.getAdapter().getItemViewType(0)) {
                n++;
            }
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Number pickers in tree order, so index 0 is the first wheel.
     */
    private static NumberPicker[] wheels(View root) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        collect(root, NumberPicker.class, out);
        return out.toArray(new NumberPicker[0]);
    }

    /**
     * Clicks only the first TextView with exactly that text that has a click listener; if none has
     * one, the test fails.
     */
    private static void clickText(View root, String label) {
        java.util.List<TextView> all = new java.util.ArrayList<>();
        collect(root, TextView.class, all);
        for (TextView t : all) {
            if (label.equals(t.getText().toString()) && t.hasOnClickListeners()) {
                t.performClick();
                return;
            }
        }
        fail("no " + label);
    }

    /**
     * The first view of the type in pre-order, or null.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        java.util.List<V> out = new java.util.ArrayList<>();
        collect(root, type, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /** The first TextView whose text starts with the prefix (the file picker's path line). */
    private static TextView find(View root, Class<TextView> type, String prefix) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        collect(root, type, out);
        for (TextView t : out) {
            if (t.getText().toString().startsWith(prefix)) {
                return t;
            }
        }
        return null;
    }

    /**
     * A pre-order walk that includes the root, adding each view of the type to out.
     */
    private static <V extends View> void collect(View v, Class<V> type, java.util.List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
