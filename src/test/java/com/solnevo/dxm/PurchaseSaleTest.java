package com.solnevo.dxm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.solnevo.dxm.activity.business.PurchaseDetailActivity;
import com.solnevo.dxm.activity.business.PurchaseListActivity;
import com.solnevo.dxm.activity.business.PurchasePayActivity;
import com.solnevo.dxm.activity.business.SaleDetailActivity;
import com.solnevo.dxm.activity.business.SaleListActivity;
import com.solnevo.dxm.activity.business.SalePayActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.bean.PurchaseBean;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.Db;
import stubserver.Ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32 purchase in and return, J33 sale out and return, J36 scan-to-pay; then the rules the bills rest on. */
public class PurchaseSaleTest extends AppTestBase {

    private static final String BILL = "[{\"productId\":1,\"productName\":\"矿泉水\",\"num\":%s,\"originalPrice\":%s}]";

    @Test
    public void purchaseInWithPaymentThenReturn() throws Exception {
        Activity main = seedAndLogin();
        PurchaseDetailActivity in = bill(open(main, ManageFragment.class, R.id.ll_purchase, PurchaseListActivity.class),
                R.id.ll_add, PurchaseDetailActivity.class);
        click(in, R.id.ll_submit);
        assertEquals("请选择供应商!", toast());
        click(in, R.id.ll_supplier_name);
        pick(in, SupplierListActivity.class);
        click(in, R.id.ll_warehouse_name);
        pick(in, WarehouseListActivity.class);
        click(in, R.id.ll_new_order);
        pick(in, ProductListActivity.class);
        addLine("10", "2.5");
        click(in, R.id.ll_submit);
        PurchasePayActivity pay = next(in, PurchasePayActivity.class);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        type(pay, R.id.et_all_discount, "100");
        type(pay, R.id.et_actual_sum, "20");
        submitPay(pay, in, "采购入库单提交成功");

        assertEquals(10, stock()[0], 0);
        assertEquals(2.5, stock()[1], 0);
        assertEquals(-20, Ledger.accountMoney(1, 1), 0);
        assertEquals(5, Ledger.partyTotals(Db.shop("bill", 1))[2], 0);

        PurchaseDetailActivity back = bill(open(main, ManageFragment.class, R.id.ll_return_purchase,
                PurchaseListActivity.class), R.id.ll_out, PurchaseDetailActivity.class);
        click(back, R.id.ll_supplier_name);
        pick(back, SupplierListActivity.class);
        click(back, R.id.ll_warehouse_name);
        pick(back, WarehouseListActivity.class);
        click(back, R.id.ll_new_order);
        pick(back, StockListActivity.class);
        addLine("4", "2.5");
        click(back, R.id.ll_submit);
        submitPay(next(back, PurchasePayActivity.class), back, "采购退货单提交成功");
        assertEquals(6, stock()[0], 0);
        assertEquals(2.5, stock()[1], 0);
    }

    @Test
    public void saleOutWithDiscountsThenReturn() throws Exception {
        Activity main = seedAndLogin();
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        SaleDetailActivity out = bill(open(main, HomeFragment.class, R.id.ll_sale, SaleListActivity.class),
                R.id.ll_add, SaleDetailActivity.class);
        click(out, R.id.ll_customer_name);
        pick(out, CustomerListActivity.class);
        click(out, R.id.ll_new_order);
        assertEquals("请先选择仓库", toast());
        click(out, R.id.ll_warehouse_name);
        pick(out, WarehouseListActivity.class);
        click(out, R.id.ll_new_order);
        pick(out, StockListActivity.class);
        addLine("4", "5");
        click(out, R.id.ll_submit);
        SalePayActivity pay = next(out, SalePayActivity.class);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        type(pay, R.id.et_all_discount, "90");
        type(pay, R.id.et_discount_sum, "1");
        type(pay, R.id.et_actual_sum, "10");
        assertEquals("￥17.0", text(pay, R.id.tv_payable_sum));
        assertEquals("￥7.0", text(pay, R.id.tv_balance_sum));
        submitPay(pay, out, "销售出库单提交成功");

        JsonObject sale = Db.shop("sale", 1).get(0);
        assertEquals(17, Db.d(sale, "payablePrice"), 0);
        assertEquals(2, Db.d(Db.shop("saleDetail", 1).get(0), "costPrice"), 0);
        assertEquals(6, stock()[0], 0);
        assertEquals(10, Ledger.accountMoney(1, 1), 0);

        SaleDetailActivity back = bill(open(main, ManageFragment.class, R.id.ll_return_sale, SaleListActivity.class),
                R.id.ll_add, SaleDetailActivity.class);
        click(back, R.id.ll_customer_name);
        pick(back, CustomerListActivity.class);
        click(back, R.id.ll_warehouse_name);
        pick(back, WarehouseListActivity.class);
        click(back, R.id.ll_new_order);
        pick(back, StockListActivity.class);
        addLine("1", "5");
        click(back, R.id.ll_submit);
        submitPay(next(back, SalePayActivity.class), back, "销售退货单提交成功");
        assertEquals(7, stock()[0], 0);
    }

    @Test
    public void scanToPayIsRefusedByTheGatewayAndNothingIsBooked() throws Exception {
        Activity main = seedAndLogin();
        JsonObject account = Db.get("payType", 1);
        account.addProperty("bindType", 1); // what the provider's binding callback stores
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        SaleDetailActivity out = bill(open(main, HomeFragment.class, R.id.ll_sale, SaleListActivity.class),
                R.id.ll_add, SaleDetailActivity.class);
        click(out, R.id.ll_customer_name);
        pick(out, CustomerListActivity.class);
        click(out, R.id.ll_warehouse_name);
        pick(out, WarehouseListActivity.class);
        click(out, R.id.ll_new_order);
        pick(out, StockListActivity.class);
        addLine("2", "5");
        click(out, R.id.ll_submit);
        SalePayActivity pay = next(out, SalePayActivity.class);
        type(pay, R.id.et_all_discount, "100");
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_code).getVisibility());
        click(pay, R.id.ll_pay);
        choose(4);
        assertEquals("支付宝扫码", text(pay, R.id.tv_payment));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_code).getVisibility());

        shadowOf(pay.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        type(pay, R.id.et_actual_sum, "");
        click(pay, R.id.ll_pay_code);
        scan(pay, "284512345678901234");
        assertEquals("付款金额错误", toast());
        type(pay, R.id.et_actual_sum, "10");
        click(pay, R.id.ll_pay_code);
        scan(pay, "284512345678901234");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tv_message)).getText().toString().contains("未完成收款"));
        d.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(Db.shop("sale", 1).isEmpty());
        assertEquals(10, stock()[0], 0);
    }

    /** The pay screen's own checks: payable not negative, an account for money taken, a printer for direct print. */
    @Test
    public void payScreenRefusesNegativePayableMissingAccountAndMissingPrinter() throws Exception {
        seedAndLogin();
        PurchaseBean bill = new PurchaseBean();
        bill.setPurchaseNum("CGRK9");
        bill.setTotalPrice(20);
        Intent intent = new Intent().putExtra("purchase", bill).putExtra("purchaseDetails", new ArrayList<>())
                .putExtra("activityType", 1);
        PurchasePayActivity pay = start(PurchasePayActivity.class, intent);
        type(pay, R.id.et_all_discount, "100");
        type(pay, R.id.et_discount_sum, "30");
        click(pay, R.id.ll_submit);
        assertEquals("优惠金额不能大于商品总金额！", toast());
        type(pay, R.id.et_discount_sum, "0");
        type(pay, R.id.et_actual_sum, "5");
        click(pay, R.id.ll_submit);
        assertEquals("请选择收付款账户!", toast());
        click(pay, R.id.ll_print);
        choose(1);
        assertEquals("直接打印小票", text(pay, R.id.tv_print));
        shadowOf(pay).getNextStartedActivity();
        click(pay, R.id.ll_submit);
        assertEquals("打印机未连接!", toast());
        assertTrue(Db.shop("purchase", 1).isEmpty());
    }

    /** Saved bills open in view mode from their list, with their lines; the print choice row answers. */
    @Test
    public void savedSaleOpensWithItsLinesAndPrintChoice() throws Exception {
        Activity main = seedAndLogin();
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        TestHttp.post("addSaleBill.do", "saleNum", "XSCK1", "saleDate", "2024-05-03 9:5:00", "customerId", "1",
                "saleType", "1", "warehouseId", "1", "drawerId", "1", "enterpriseId", "1", "payablePrice", "15",
                "totalPrice", "15", "actualSum", "0", "payment", "0", "orderDetails", String.format(BILL, "3", "5"));
        SaleListActivity list = open(main, HomeFragment.class, R.id.ll_sale, SaleListActivity.class);
        tapRow(list, 0);
        SaleDetailActivity view = next(list, SaleDetailActivity.class);
        assertEquals("XSCK1", text(view, R.id.et_num));
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        click(view, R.id.ll_print);
        choose(2);
        assertEquals("尾签编辑打印", text(view, R.id.tv_print));
    }

    /** Stock and cost: purchases average the unit cost, returns and sales keep it; sale lines keep the cost. */
    @Test
    public void billsMoveStockAndKeepTheMovingAverageCost() throws Exception {
        seedAndLogin();
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        TestHttp.post("addPurchaseBill.do", purchase("CGRK2", "1", "30", "4"));
        assertEquals(40, stock()[0], 0);
        assertEquals(3.5, stock()[1], 0);
        TestHttp.post("addPurchaseBill.do", purchase("CGTH1", "-1", "5", "9"));
        TestHttp.post("addSaleBill.do", "saleNum", "XSCK1", "saleDate", "2024-05-03 10:00:00", "customerId", "1",
                "saleType", "1", "warehouseId", "1", "enterpriseId", "1", "payablePrice", "30", "payment", "0",
                "orderDetails", String.format(BILL, "6", "5"));
        TestHttp.post("addSaleBill.do", "saleNum", "XSTH1", "saleDate", "2024-05-03 11:00:00", "customerId", "1",
                "saleType", "-1", "warehouseId", "1", "enterpriseId", "1", "payablePrice", "5", "payment", "0",
                "orderDetails", String.format(BILL, "1", "5"));
        assertEquals(30, stock()[0], 0);
        assertEquals(3.5, stock()[1], 0);
        assertEquals(3.5, Db.d(Db.shop("saleDetail", 1).get(0), "costPrice"), 0);
        int[] types = Db.shop("stockRecord", 1).stream().mapToInt(r -> Db.i(r, "recordType")).toArray();
        assertEquals("[1, 1, 2, 3, 4]", java.util.Arrays.toString(types));
    }

    /** Money: each bill is a record of its party and account; in and out follow the bill type. */
    @Test
    public void billsWriteMoneyRecordsThatMoveAccountsAndBalances() throws Exception {
        seedAndLogin();
        TestHttp.post("addPurchaseBill.do", with(purchase("CGRK1", "1", "10", "2"), "actualSum", "15", "payTypeId", "1"));
        TestHttp.post("addPurchaseBill.do", with(purchase("CGTH1", "-1", "1", "2"), "actualSum", "2", "payTypeId", "1"));
        assertEquals(-13, Ledger.accountMoney(1, 1), 0);
        assertEquals(5, Ledger.partyTotals(Db.where("bill", b -> Db.i(b, "partyType") == 1))[2], 0);
        TestHttp.post("addSaleBill.do", "saleNum", "XSCK1", "saleDate", "2024-05-03", "customerId", "1", "saleType",
                "1", "warehouseId", "1", "enterpriseId", "1", "payablePrice", "25", "actualSum", "20", "payTypeId",
                "1", "payment", "2", "orderDetails", String.format(BILL, "5", "5"));
        assertEquals(7, Ledger.accountMoney(1, 1), 0);
        JsonObject bill = Db.first("bill", b -> Db.s(b, "billNum").equals("XSCK1"));
        assertEquals(3, Db.i(bill, "billType"));
        assertEquals(5, Db.d(bill, "balanceSum"), 0);
        assertEquals("测试账户", Db.s(Db.shop("sale", 1).get(0), "payTypeName"));
    }

    /** The server refuses a bill it cannot book, and books nothing of it. */
    @Test
    public void serverRefusesBillsItCannotBook() throws Exception {
        seedAndLogin();
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        String add = "addPurchaseBill.do";
        String[] bill = purchase("CGRK2", "1", "1", "2");
        assertRefused("单据编号已存在", add, purchase("CGRK1", "1", "1", "2"));
        assertRefused("请选择供应商", add, with(bill, "supplierId", "9"));
        assertRefused("请选择仓库", add, with(bill, "warehouseId", "0"));
        assertRefused("请添加商品", add, with(bill, "orderDetails", "[]"));
        assertRefused("商品数量必须大于0", add, purchase("CGRK2", "1", "0", "2"));
        assertRefused("请选择收付款账户", add, with(bill, "actualSum", "2"));
        assertRefused("优惠金额不能大于商品总金额", add, with(bill, "payablePrice", "-1"));
        assertEquals(1, Db.shop("purchase", 1).size());
        assertEquals(10, stock()[0], 0);
    }

    /** payCode checks the account's binding and the code, and never reports a payment. */
    @Test
    public void payCodeNeedsABoundAccountAndNeverAnswersPaid() throws Exception {
        seedAndLogin();
        String[] charge = {"payNum", "XSCK1", "authCode", "284512345678901234", "money", "10", "payTypeId", "1"};
        assertRefused("未绑定", "payCode.do", charge);
        Db.get("payType", 1).addProperty("bindType", 2);
        assertRefused("付款码无效", "payCode.do", with(charge, "authCode", "abc"));
        assertRefused("付款金额错误", "payCode.do", with(charge, "money", "0"));
        assertRefused("微信未完成收款", "payCode.do", charge);
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** A shop with a supplier, customer, warehouse, product (buy 2, sell 3) and account, and its admin logged in. */
    private static Activity seedAndLogin() throws Exception {
        registerShop("13900000009", "secret1");
        TestHttp.post("addSupplier.do", "enterpriseId", "1", "supplierId", "0", "supplierNum", "gys00000001",
                "supplierName", "华丰食品", "valid", "1");
        TestHttp.post("addCustomer.do", "enterpriseId", "1", "customerId", "0", "customerNum", "kh00000001",
                "customerName", "王记超市", "valid", "1");
        TestHttp.post("addWarehouse.do", "enterpriseId", "1", "warehouseId", "0", "warehouseNum", "ck00000001",
                "warehouseName", "一号仓", "valid", "1");
        TestHttp.post("addProductType.do", "enterpriseId", "1", "parentId", "0", "productTypeName", "饮料", "valid", "1");
        TestHttp.post("addProduct.do", "enterpriseId", "1", "productId", "0", "productNum", "sp00000001",
                "productName", "矿泉水", "productTypeId", "1", "unit", "瓶", "buyPrice", "2", "salePrice", "3",
                "retailPrice", "3.5", "valid", "1");
        TestHttp.post("addPayType.do", "enterpriseId", "1", "payTypeId", "0", "payTypeName", "测试账户", "comment", "",
                "valid", "1", "defaultPayment", "0", "payQr", "");
        return login("13900000009", "secret1");
    }

    private static String[] purchase(String num, String type, String qty, String price) {
        double total = Double.parseDouble(qty) * Double.parseDouble(price);
        return new String[]{"purchaseNum", num, "purchaseDate", "2024-05-03 09:00:00", "supplierId", "1",
                "purchaseType", type, "warehouseId", "1", "userId", "1", "drawerId", "1", "enterpriseId", "1",
                "payTypeId", "0", "totalPrice", total + "", "payablePrice", total + "", "actualSum", "0",
                "payment", "0", "allDiscount", "100", "orderDetails", String.format(BILL, qty, price)};
    }

    /** {stockQuantity, costPrice} of the product in the warehouse. */
    private static double[] stock() {
        JsonObject s = Ledger.stock(1, 1, 1);
        return new double[]{Db.d(s, "stockQuantity"), Db.d(s, "costPrice")};
    }

    /** The form with the given fields replaced. */
    private static String[] with(String[] form, String... changes) {
        String[] f = form.clone();
        for (int c = 0; c < changes.length; c += 2) {
            for (int i = 0; i < f.length; i += 2) {
                if (f[i].equals(changes[c])) {
                    f[i + 1] = changes[c + 1];
                }
            }
        }
        return f;
    }

    /** Expects the server to refuse the form with a message holding {@code message}. */
    private static void assertRefused(String message, String endpoint, String... form) throws Exception {
        try {
            TestHttp.post(endpoint, form);
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
            return;
        }
        throw new AssertionError(endpoint + " accepted " + String.join(",", form));
    }

    /** A main tab's entry → the bill list it opens. */
    private static <T extends Activity> T open(Activity main, Class<? extends Fragment> tab, int entry, Class<T> list) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                f.getView().findViewById(entry).performClick();
            }
        }
        idle();
        return next(main, list);
    }

    /** The list's add (or out) button → a new bill. */
    private static <T extends Activity> T bill(Activity list, int button, Class<T> detail) {
        click(list, button);
        return next(list, detail);
    }

    /** Opens the picker the screen asked for, taps its first row and hands the result back, as Android would. */
    private static void pick(Activity from, Class<? extends Activity> picker) {
        Intent asked = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity p = start(picker, asked);
        tapRow(p, 0);
        assertTrue(p.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
    }

    private static void tapRow(Activity a, int row) {
        RecyclerView rv = find(a.getWindow().getDecorView(), RecyclerView.class);
        assertTrue("no rows in " + a.getClass().getSimpleName(), rv.getChildCount() > row);
        assertTrue(clickFirst(rv.getChildAt(row)));
        idle();
    }

    private static boolean clickFirst(View v) {
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickFirst(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The line dialog (AddProductDialog) that the pick opened: quantity and price, then 确定. */
    private static void addLine(String qty, String price) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_quantity)).setText(qty);
        ((EditText) d.findViewById(R.id.et_price)).setText(price);
        d.findViewById(R.id.tv_add).performClick();
        idle();
    }

    /** Picks the option at index in the picker dialog just opened and confirms. */
    private static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        View ok = null;
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                ok = v;
            }
        }
        ok.performClick();
        idle();
    }

    /** The scanner stand-in: types the code and confirms; its result goes back to the pay screen. */
    private static void scan(Activity pay, String code) {
        Intent asked = shadowOf(pay).getNextStartedActivity();
        CaptureActivity c = start(CaptureActivity.class, asked);
        find(c.getWindow().getDecorView(), EditText.class).setText(code);
        find(c.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(pay).receiveResult(asked, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        idle();
    }

    /** Submits the pay screen, confirms the server's message and hands RESULT_OK back to the bill screen. */
    private static void submitPay(Activity pay, Activity bill, String message) {
        click(pay, R.id.ll_submit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(pay.isFinishing());
        shadowOf(bill).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        idle();
        assertEquals(0, find(bill.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
