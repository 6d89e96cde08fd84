/*
 * Drives the product-management screens end to end under Robolectric: each test registers a fresh
 * shop, logs in, and then moves from the main screen into type lists, product lists, the add/edit
 * screen, sheet import, label printing and the home lookup. Data is seeded and checked by posting
 * straight to the server's .do endpoints through TestHttp, while the UI is driven by tapping views
 * and starting each requested screen by hand. Screens that call each other for a result are
 * chained through open, which starts the requested screen, and deliver, which hands its result
 * back. The helpers pickType and scan pause the caller before delivering and resume it afterwards,
 * so screens that reload in onResume show the new choice. The shared state is the logged-in main
 * activity and the server data, whose ids follow creation order within each test.
 */
package com.solnevo.dxm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.material.ProductAddActivity;
import com.solnevo.dxm.activity.material.ProductExeclActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.ProductPrintActivity;
import com.solnevo.dxm.activity.material.ProductTypeAddActivity;
import com.solnevo.dxm.activity.material.ProductTypeListActivity;
import com.solnevo.dxm.activity.print.PrintEditActivity;
import com.solnevo.dxm.activity.stock.StockDistributeActivity;
import com.solnevo.dxm.activity.stock.StockRecordListActivity;
import com.solnevo.dxm.utils.KBSpreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product types, products, product sheet import, label print screen, quick lookup. */
public class ProductTest extends AppTestBase {
    /**
     * Account registered fresh before every test; the same value is the login name, always with
     * the password secret1.
     */
    private static final String USER = "13900000005";

    /**
     * JUnit gives each test its own scratch folder and deletes it afterwards; the import test
     * writes its spreadsheet there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Screen returned by login, the starting point for every tab lookup and for results that come
     * back from scanning on the home tab.
     */
    private Activity main;

    /**
     * Runs before each test, so every test starts with a newly registered shop, an open session
     * and camera permission already granted to the application for the scanner screens.
     */
    @Before
    public void openShop() throws Exception {
        registerShop(USER, "secret1");
        main = login(USER, "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Builds a root type and one child, then checks that deletion is refused while a type still
     * has children or products, and that the server numbers the child under its parent.
     */
    @Test
    public void typesFormATreeFromTheManageTab() throws Exception {
        ActivityController<ProductTypeListActivity> root = open(main, tab(ManageFragment.class, R.id.ll_product_type),
                ProductTypeListActivity.class);
        ProductTypeAddActivity add = next(root.get(), root.get().findViewById(R.id.ll_add), ProductTypeAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请确认商品类型名称", toast());
        type(add, R.id.et_name, "饮料");
        click(add, R.id.tv_complete);
        assertTrue(add.isFinishing());
        // Pausing and resuming the list makes it reload, and idle lets that load finish before its
        // rows are read.
        root.pause().resume();
        idle();
        RecyclerView rv = root.get().findViewById(R.id.rv_producttype);
        assertEquals("饮料", text(row(rv, 0), R.id.tv_name));

        ActivityController<ProductTypeListActivity> drinks = open(root.get(), row(rv, 0).findViewById(R.id.iv_next),
                ProductTypeListActivity.class);
        add = next(drinks.get(), drinks.get().findViewById(R.id.ll_add), ProductTypeAddActivity.class);
        // Entering the root's name again inside the child list is refused, so the duplicate check
        // is not limited to the current parent.
        type(add, R.id.et_name, "饮料");
        click(add, R.id.tv_complete);
        assertEquals("商品类型名称已存在", toast());
        type(add, R.id.et_name, "果汁");
        click(add, R.id.tv_complete);
        drinks.pause().resume();
        idle();
        assertEquals("果汁", text(row(drinks.get().findViewById(R.id.rv_producttype), 0), R.id.tv_name));

        ProductTypeAddActivity edit = next(root.get(), row(rv, 0).findViewById(R.id.ll_producttype),
                ProductTypeAddActivity.class);
        // The edit screen of the root 饮料 is opened here, and it still holds the child 果汁.
        click(edit, R.id.ll_del);
        assertEquals("该类型下还有子类型，无法删除", toast());
        // 果汁 is the second type created in this shop, so it has id 2 and the seeded product
        // belongs to it.
        seedProduct("sp1", "橙汁", "2", "111");
        edit = next(drinks.get(), row(drinks.get().findViewById(R.id.rv_producttype), 0)
                .findViewById(R.id.ll_producttype), ProductTypeAddActivity.class);
        click(edit, R.id.ll_del);
        assertEquals("该类型下还有商品，无法删除", toast());
        assertFalse(edit.isFinishing());

        // types("1") lists the children of id 1; the child's number is its parent's 001 followed
        // by its own 001, and its level is 1, one below the root.
        JsonObject juice = types("1").get(0).getAsJsonObject();
        assertEquals("001001", juice.get("productTypeNum").getAsString());
        assertEquals(1, juice.get("level").getAsInt());
    }

    /**
     * Covers add-screen validation, then picks 果汁 from the type tree, fills the barcode from the
     * scanner and checks that the new row shows both name and type.
     */
    @Test
    public void productIsAddedWithATypeAndAScannedBarcode() throws Exception {
        seedTypes();
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        ActivityController<ProductAddActivity> add = open(list.get(), list.get().findViewById(R.id.ll_add),
                ProductAddActivity.class);
        type(add.get(), R.id.et_name, "橙汁");
        click(add.get(), R.id.tv_complete);
        assertEquals("请选择有效的商品类型", toast());

        // Index 1 selects the first child of the first root type, which seedTypes makes 果汁.
        pickType(add, R.id.ll_producttype_name, 1);
        assertEquals("果汁", ((TextView) add.get().findViewById(R.id.tv_producttype_name)).getText().toString());
        scan(add, R.id.iv_qr, "6901234567892");
        assertEquals("6901234567892", ((EditText) add.get().findViewById(R.id.et_barcode)).getText().toString());
        type(add.get(), R.id.et_sale_price, "3.5");
        click(add.get(), R.id.tv_complete);
        assertEquals("添加商品成功", toast());
        assertTrue(add.get().isFinishing());

        list.pause().resume();
        idle();
        View first = row(list.get().findViewById(R.id.rv_product), 0);
        assertEquals("橙汁", text(first, R.id.tv_product_name));
        assertEquals("果汁", text(first, R.id.tv_producttype_name));
    }

    /**
     * Goes through the image popup: picking from the album starts a crop request, and the cropped
     * file is uploaded with the product.
     */
    @Test
    public void albumPhotoIsCroppedAndUploadedWithTheProduct() throws Exception {
        seedTypes();
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        ActivityController<ProductAddActivity> add = open(list.get(), list.get().findViewById(R.id.ll_add),
                ProductAddActivity.class);
        type(add.get(), R.id.et_name, "橙汁");
        pickType(add, R.id.ll_producttype_name, 1);
        click(add.get(), R.id.ll_image);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_pop_album).performClick();
        Intent album = shadowOf(add.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(add.get()).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(add.get()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The JPEG is written before the crop result is delivered, and the upload checked below
        // depends on the file being there; 40 by 40 pixels keeps it small.
        File small = new File(Environment.getExternalStorageDirectory(), "small.jpg");
        small.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(small)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        click(add.get(), R.id.tv_complete);
        assertEquals("添加商品成功", toast());

        // The first product of enterprise 1 on page 0 is the one just added; its stored photo name
        // must be product_ followed by digits and .jpg.
        String photo = TestHttp.post("getAllProduct.do", "enterpriseId", "1", "page", "0").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("smallPhoto").getAsString();
        assertTrue(photo, photo.matches("product_\\d+\\.jpg"));
        // A 200 from the image path proves the file really reached the server, not just its name.
        HttpURLConnection image = (HttpURLConnection) new URL("http://app.vendor.example:8080/imgs/" + photo)
                .openConnection();
        assertEquals(200, image.getResponseCode());
    }

    /**
     * Seeds one product per type and checks each filter in turn; the filters run on the list while
     * it stays open.
     */
    @Test
    public void productListFiltersByTypeSubtreeSearchAndBarcode() throws Exception {
        seedTypes();
        seedProduct("sp1", "橙汁", "2", "111");
        seedProduct("sp2", "矿泉水", "1", "222");
        seedProduct("sp3", "薯片", "3", "333");
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        RecyclerView rv = list.get().findViewById(R.id.rv_product);
        assertEquals(3, products(rv));

        // Choosing root 饮料 shows its whole subtree: 橙汁 (type 2, a child) and 矿泉水 (type 1) give 2,
        // while 薯片 (type 3, 零食) is left out.
        pickType(list, R.id.ll_type, 0);
        list.pause().resume();
        idle();
        assertEquals("饮料", ((TextView) list.get().findViewById(R.id.tv_type)).getText().toString());
        assertEquals(2, products(rv));

        type(list.get(), R.id.et_content, "矿泉");
        click(list.get(), R.id.iv_sel);
        assertEquals(1, products(rv));
        assertEquals("矿泉水", text(row(rv, 0), R.id.tv_product_name));

        // A barcode that matches nothing gives a toast; 333 then shows 薯片 even though the type
        // filter is still 饮料, so a barcode lookup ignores the chosen type.
        scan(list, R.id.iv_qr, "999");
        assertEquals("未找到条码为999的商品", toast());
        scan(list, R.id.iv_qr, "333");
        assertEquals(1, products(rv));
        assertEquals("薯片", text(row(rv, 0), R.id.tv_product_name));
    }

    /**
     * Stock blocks deletion of sp1, save-as-new needs a fresh number, and unchecking the valid
     * switch hides the product from the app list while keeping it on the server.
     */
    @Test
    public void editedProductSavesAsNewStopsAndDeletes() throws Exception {
        seedTypes();
        seedProduct("sp1", "橙汁", "2", "111");
        // Stock of 5 for product 1, which is sp1 because it was seeded first.
        seedStock("5");
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        RecyclerView rv = list.get().findViewById(R.id.rv_product);
        ProductAddActivity edit = next(list.get(), row(rv, 0).findViewById(R.id.ll_product), ProductAddActivity.class);
        click(edit, R.id.ll_del);
        assertEquals("该商品还有库存，不能删除，可停用", toast());
        assertFalse(edit.isFinishing());
        // The form still holds sp1, so saving it as new is refused until the number changes.
        click(edit, R.id.tv_new);
        assertEquals("商品编号已存在", toast());
        type(edit, R.id.et_num, "sp2");
        type(edit, R.id.et_name, "大瓶橙汁");
        click(edit, R.id.tv_new);
        assertEquals("添加商品成功", toast());
        // After save-as-new the screen stays open with the copy's values, so the fields are set
        // back to sp1 and 橙汁 before saving the original.
        assertFalse(edit.isFinishing());
        ((android.widget.Switch) edit.findViewById(R.id.sh_valid)).setChecked(false);
        type(edit, R.id.et_num, "sp1");
        type(edit, R.id.et_name, "橙汁");
        click(edit, R.id.tv_complete);
        assertEquals("修改商品成功", toast());

        // Without isValid the server returns both products, the stopped original first; with
        // isValid 1 only the active copy remains.
        JsonArray all = TestHttp.post("getAllProduct.do", "enterpriseId", "1", "productTypeNum", "", "supplierId", "0",
                "data", "", "page", "0").getAsJsonArray("data");
        assertEquals(2, all.size());
        assertEquals(0, all.get(0).getAsJsonObject().get("valid").getAsInt());
        assertEquals("大瓶橙汁", all.get(1).getAsJsonObject().get("productName").getAsString());
        assertEquals(1, TestHttp.post("getAllProduct.do", "enterpriseId", "1", "productTypeNum", "", "supplierId",
                "0", "data", "", "page", "0", "isValid", "1").getAsJsonArray("data").size());

        list.pause().resume();
        idle();
        // The app list shows only the one valid product, the copy sp2, which has no stock and can
        // therefore be deleted.
        assertEquals(1, products(rv));
        ProductAddActivity copy = next(list.get(), row(rv, 0).findViewById(R.id.ll_product), ProductAddActivity.class);
        assertEquals("大瓶橙汁", ((EditText) copy.findViewById(R.id.et_name)).getText().toString());
        click(copy, R.id.ll_del);
        assertEquals("删除商品成功", toast());
        assertTrue(copy.isFinishing());
    }

    /**
     * Each rejected sheet keeps the import screen open; the file is rewritten and chosen again
     * until all rows are accepted.
     */
    @Test
    public void sheetWithABadRowIsRefusedThenImported() throws Exception {
        seedTypes();
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        ProductExeclActivity sheet = next(list.get(), list.get().findViewById(R.id.ll_excel), ProductExeclActivity.class);
        File xls = folder.newFile("goods.xls");
        // Columns follow writeSheet's header: number, name, type, supplier, sale price, purchase
        // price, retail price, barcode.
        String[] appleRow = {"sp10", "苹果汁", "果汁", "", "6.5", "4", "7", "6900000000010"};
        writeSheet(xls, appleRow, new String[]{"sp11", "", "饮料"}, new String[]{"sp12", "苏打水", "饮料", "", "3"});
        pickFile(sheet, xls);
        click(sheet, R.id.tv_sub);
        // Row numbers count the header: it is row 1, appleRow is row 2, and the nameless sp11 row
        // is row 3.
        assertEquals("第3行商品名称不能为空", toast());
        assertFalse(sheet.isFinishing());

        writeSheet(xls, appleRow, new String[]{"sp12", "苏打水", "酒水"});
        pickFile(sheet, xls);
        click(sheet, R.id.tv_sub);
        assertEquals("第3行商品类型不存在: 酒水", toast());
        assertFalse(sheet.isFinishing());

        writeSheet(xls, appleRow, new String[]{"sp12", "苏打水", "饮料", "", "3"});
        pickFile(sheet, xls);
        click(sheet, R.id.tv_sub);
        assertEquals("成功导入2个商品", toast());
        assertTrue(sheet.isFinishing());
        JsonObject apple = TestHttp.post("getProductByBarcode.do", "enterpriseId", "1", "barcode", "6900000000010")
                .getAsJsonObject("data");
        assertEquals("果汁", apple.get("productTypeName").getAsString());
        // The fifth column, 销售价, becomes salePrice; valid is 1 although the sheet has no such
        // column.
        assertEquals(6.5, apple.get("salePrice").getAsDouble(), 0);
        assertEquals(1, apple.get("valid").getAsInt());
    }

    /**
     * Checks the label fields sent to the editor, then saves a style from the editor and confirms
     * the print settings are kept for the next visit.
     */
    @Test
    public void printScreenSendsTheChosenFieldsToTheEditor() throws Exception {
        seedTypes();
        seedProduct("sp1", "橙汁", "2", "111");
        ActivityController<ProductListActivity> list = open(main, tab(ManageFragment.class, R.id.ll_product),
                ProductListActivity.class);
        ProductAddActivity edit = next(list.get(), row(list.get().findViewById(R.id.rv_product), 0)
                .findViewById(R.id.ll_product), ProductAddActivity.class);
        ProductPrintActivity print = next(edit, edit.findViewById(R.id.tv_print), ProductPrintActivity.class);
        click(print, R.id.tv_print);
        assertEquals("请添加打印数量", toast());
        RecyclerView fields = print.findViewById(R.id.rv_product);
        // Toggles the checkbox of the field at position 2; the expected labels below hold name,
        // number, retail price and the bare barcode.
        row(fields, 2).findViewById(R.id.cb_attribute).performClick();
        type(print, R.id.et_labelw, "50");
        // Two taps raise the print quantity to 2, which yields the two label entries checked
        // below.
        click(print, R.id.iv_add);
        click(print, R.id.iv_add);
        click(print, R.id.tv_print);

        Intent editor = shadowOf(print).getNextStartedActivity();
        assertEquals(PrintEditActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives one list of strings per label in the execltext extra.
        @SuppressWarnings("unchecked")
        List<List<String>> labels = (List<List<String>>) editor.getSerializableExtra("execltext");
        assertEquals(2, labels.size());
        List<String> expected = new ArrayList<>();
        expected.add("商品名称:橙汁");
        expected.add("商品编号:sp1");
        expected.add("零售价:0.0");
        expected.add("111");
        assertEquals(expected, labels.get(0));

        // Picking a saved style for these labels, then saving, leaves the saved style as it was.
        String saved = KBSpreferences.getPrintStyle();
        // RxJava work sent to the computation scheduler now runs at once on the calling thread, so
        // the editor's results are ready when the next line runs.
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        PrintEditActivity label = start(PrintEditActivity.class, editor);
        click(label, R.id.ll_style);
        // The style dialog has no id to look up, so its first NumberPicker is found by walking the
        // dialog's view tree.
        NumberPicker wheel = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Selects the first entry, then taps the third child of the first child of the picker's
        // grandparent, a control reached only by its position in the dialog layout.
        wheel.setValue(0);
        ((ViewGroup) ((ViewGroup) wheel.getParent().getParent()).getChildAt(0)).getChildAt(2).performClick();
        click(label, R.id.iv_save);
        Dialog save = ShadowDialog.getLatestDialog();
        type(save.findViewById(R.id.et_name), R.id.et_name, "商品标签");
        save.findViewById(R.id.tv_confirm).performClick();
        // The new value must begin with the old value minus its last character, followed by a
        // comma, so the earlier content stays unchanged at the start and more is added after it.
        assertTrue(KBSpreferences.getPrintStyle().startsWith(saved.substring(0, saved.length() - 1) + ","));

        ProductPrintActivity again = next(edit, edit.findViewById(R.id.tv_print), ProductPrintActivity.class);
        // The reopened print screen shows the width typed earlier and the field at position 2
        // unchecked, so these choices outlive the screen.
        assertEquals("50", ((EditText) again.findViewById(R.id.et_labelw)).getText().toString());
        assertFalse(((android.widget.CheckBox) row(again.<RecyclerView>findViewById(R.id.rv_product), 2)
                .findViewById(R.id.cb_attribute)).isChecked());
    }

    /**
     * Text search on the home tab leads through the product list to stock per warehouse and its
     * records; a home scan opens the stock screen directly.
     */
    @Test
    public void homeSearchAndScanShowStockPerWarehouse() throws Exception {
        seedTypes();
        seedProduct("sp1", "橙汁", "2", "111");
        seedStock("12");
        ((EditText) tab(HomeFragment.class, R.id.et_content)).setText("橙");
        tab(HomeFragment.class, R.id.iv_sel).performClick();
        idle();
        ProductListActivity found = next(main, ProductListActivity.class);
        StockDistributeActivity stock = next(found, row(found.findViewById(R.id.rv_product), 0)
                .findViewById(R.id.ll_product), StockDistributeActivity.class);
        View warehouse = row(stock.findViewById(R.id.rv_stock), 0);
        assertEquals("主仓库", text(warehouse, R.id.tv_warehouse));
        // The quantity of 12 is shown with two decimals.
        assertEquals("数量:12.00", text(warehouse, R.id.tv_num));
        warehouse.findViewById(R.id.ll_stock).performClick();
        Intent records = shadowOf(stock).getNextStartedActivity();
        assertEquals(StockRecordListActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is told which warehouse was tapped; 主仓库 has id 1 as the first
        // warehouse created.
        assertEquals(1, records.getIntExtra("warehouseId", 0));

        // The scan here starts from a fragment, so the result goes back to main, which owns the
        // fragment, through deliver.
        ActivityController<CaptureActivity> scanner = open(main, tab(HomeFragment.class, R.id.iv_qr), CaptureActivity.class);
        finishScan(scanner.get(), "000");
        deliver(main, scanner.get());
        assertEquals("未找到条码为000的商品", toast());
        scanner = open(main, tab(HomeFragment.class, R.id.iv_qr), CaptureActivity.class);
        finishScan(scanner.get(), "111");
        deliver(main, scanner.get());
        stock = next(main, StockDistributeActivity.class);
        assertEquals("橙汁", ((TextView) stock.findViewById(R.id.tv_name)).getText().toString());
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** 饮料 (id 1, 001) with child 果汁 (id 2, 001001), and 零食 (id 3, 002). */
    private static void seedTypes() throws Exception {
        // Ids follow creation order: 饮料 1 and 零食 3 have parent 0, and 果汁 2 has parent 1; pickType
        // and seedProduct rely on these ids.
        addType("饮料", "0");
        addType("果汁", "1");
        addType("零食", "0");
    }

    private static void addType(String name, String parentId) throws Exception {
        // The number and level are sent empty and 0; the tree test shows the server works out the
        // real values from the parent.
        TestHttp.post("addProductType.do", "enterpriseId", "1", "productTypeName", name, "comment", "", "valid", "1",
                "productTypeNum", "", "parentId", parentId, "level", "0");
    }

    private static void seedProduct(String num, String name, String typeId, String barcode) throws Exception {
        // productId 0 together with a new number adds a product; every product uses supplier 0 and
        // has valid set to 1.
        TestHttp.post("addProduct.do", "enterpriseId", "1", "productId", "0", "productNum", num, "productName", name,
                "productTypeId", typeId, "supplierId", "0", "barcode", barcode, "valid", "1", "exchange", "0");
    }

    /** Warehouse 1 (主仓库) holding the quantity of product 1. */
    private static void seedStock(String quantity) throws Exception {
        // The first warehouse gets id 1, which addStock and the home test both use; the stock
        // always goes to product 1.
        TestHttp.post("addWarehouse.do", "enterpriseId", "1", "warehouseId", "0", "warehouseNum", "ck1",
                "warehouseName", "主仓库", "valid", "1");
        TestHttp.post("addStock.do", "productId", "1", "warehouseId", "1", "stockQuantity", quantity, "costPrice", "2",
                "maxSafeStock", "100", "minSafeStock", "0", "stockWarning", "0");
    }

    private static JsonArray types(String parentId) throws Exception {
        // Returns the data array of the types directly below parentId, page 0 only.
        return TestHttp.post("getAllProductType.do", "enterpriseId", "1", "data", "", "page", "0", "parentId",
                parentId).getAsJsonArray("data");
    }

    /** A view of a main-screen tab's fragment. */
    private View tab(Class<? extends Fragment> page, int id) {
        // The bottom tab is tapped first so its fragment is shown and has a view before the
        // search.
        click(main, page == HomeFragment.class ? R.id.ll_home : R.id.ll_manage);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /** Taps the view and starts the screen it asks for, keeping its controller (to pause and resume it). */
    private static <T extends Activity> ActivityController<T> open(Activity from, View tap, Class<T> cls) {
        // The tap only records the start request under Robolectric; the screen is built from that
        // intent below.
        tap.performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap asked for a different screen than expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs the lifecycle through resume, and the idle after it lets posted work such as
        // the first list load complete.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    /**
     * Shortcut for open when the test needs only the screen, not its controller.
     */
    private static <T extends Activity> T next(Activity from, View tap, Class<T> cls) {
        return open(from, tap, cls).get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    private static void deliver(Activity to, Activity finished) {
        // The screen must have called finish, otherwise its result may be incomplete.
        assertTrue(finished.isFinishing());
        // The finished screen's own start intent is what identifies the pending request on the
        // caller, so the result reaches the right onActivityResult.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Picks a type through the type list: row {@code index} of the root, or of 饮料's children when > 0. */
    private static void pickType(ActivityController<? extends Activity> from, int button, int index) {
        ActivityController<ProductTypeListActivity> types = open(from.get(), from.get().findViewById(button),
                ProductTypeListActivity.class);
        RecyclerView rv = types.get().findViewById(R.id.rv_producttype);
        if (index == 0) {
            row(rv, 0).findViewById(R.id.ll_producttype).performClick();
        } else {
            ProductTypeListActivity sub = next(types.get(), row(rv, 0).findViewById(R.id.iv_next),
                    ProductTypeListActivity.class);
            row(sub.findViewById(R.id.rv_producttype), index - 1).findViewById(R.id.ll_producttype).performClick();
            // The child list returns its choice to the root list first, and the root list then
            // returns it to the caller.
            deliver(types.get(), sub);
        }
        // Android delivers results between pause and resume, so the caller is paused and resumed
        // around deliver to follow that order.
        from.pause();
        deliver(from.get(), types.get());
        from.resume();
        idle();
    }

    /**
     * Same round trip as pickType, with the scanner screen in place of the type list.
     */
    private static void scan(ActivityController<? extends Activity> from, int button, String code) {
        ActivityController<CaptureActivity> scanner = open(from.get(), from.get().findViewById(button),
                CaptureActivity.class);
        finishScan(scanner.get(), code);
        from.pause();
        deliver(from.get(), scanner.get());
        from.resume();
        idle();
    }

    private static void finishScan(CaptureActivity scanner, String code) {
        // The scanner's layout is reached by position: its first child holds a text field at index
        // 0 and a button at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(0)).setText(code);
        ((Button) root.getChildAt(1)).performClick();
    }

    /** Walks the file picker from its start folder to the file and taps it. */
    private static void pickFile(Activity sheet, File file) throws Exception {
        // The picker dialog opens in some start folder; it climbs to the root and then walks down
        // the file's path.
        click(sheet, R.id.tv_execl);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView lv = find(picker.getWindow().getDecorView(), ListView.class);
        // One step up is taken before the header above the list is first checked against /.
        tap(lv, "..");
        while (!"/".equals(((TextView) ((ViewGroup) lv.getParent()).getChildAt(0)).getText().toString())) {
            tap(lv, "..");
        }
        // The canonical path resolves links so the names match the picker's listing; the leading
        // slash is dropped, and folders are tapped with a trailing slash, for example tmp/, then
        // junit1/, then goods.xls.
        String[] parts = file.getCanonicalPath().substring(1).split("/");
        for (int k = 0; k < parts.length; k++) {
            tap(lv, k < parts.length - 1 ? parts[k] + "/" : parts[k]);
        }
        idle();
    }

    private static void tap(ListView lv, String label) {
        // Matches the label against each adapter item with equals and clicks the first hit; no row
        // view is needed, so null is passed.
        for (int k = 0; k < lv.getAdapter().getCount(); k++) {
            if (label.equals(lv.getAdapter().getItem(k))) {
                lv.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no " + label + " in the picker");
    }

    /**
     * Depth-first search that returns the view itself or the first match among its descendants in
     * child order, and null when none matches.
     */
    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                V found = find(((ViewGroup) v).getChildAt(k), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An .xls with the import sheet's header row and the given rows. */
    private static void writeSheet(File file, String[]... rows) throws Exception {
        // Each call builds a fresh workbook at the path, so the import test's rewrites replace the
        // earlier rows.
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("商品", 0);
        String[] head = {"编号", "名称", "类型", "供应商", "销售价", "采购价", "零售价", "条码", "规格", "型号", "单位", "厂家",
                "备注"};
        for (int c = 0; c < head.length; c++) {
            sheet.addCell(new Label(c, 0, head[c]));
        }
        // Data rows start under the header at row 1; a short array leaves its later columns empty.
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                sheet.addCell(new Label(c, r + 1, rows[r][c]));
            }
        }
        // The workbook is written before it is closed, as jxl needs, and closing releases the
        // file.
        book.write();
        book.close();
    }

    /** The row's view at the adapter position, after laying the list out. */
    private static View row(RecyclerView rv, int position) {
        // A fixed 1080 by 4000 layout makes the list create holders for the rows that fit; a
        // position outside that area has no holder and fails below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            throw new AssertionError("no row " + position);
        }
        return h.itemView;
    }

    /** Product rows shown (the list's last row may be its end marker). */
    private static int products(RecyclerView rv) {
        // Counts only positions whose view has a product name, so an end marker row is not
        // counted; each check lays the list out again.
        int n = 0;
        for (int k = 0; k < rv.getAdapter().getItemCount(); k++) {
            if (row(rv, k).findViewById(R.id.tv_product_name) != null) {
                n++;
            }
        }
        return n;
    }

    /**
     * The view with this id in the row must be a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
