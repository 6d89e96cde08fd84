/*
 * Drives purchase, purchase return, sale, sale return and scan-to-pay through the app's screens
 * under Robolectric, then reads stock, account and supplier balance back from freshly opened list
 * screens. Every test starts from seedAndLogin, and three of the four also book a purchase of 10
 * at 2 over HTTP before any screen runs. A bill then goes list → detail → pickers → line dialog →
 * pay screen, and pick, scan and submitPay hand each activity result back by hand because no real
 * activity stack runs. The helpers depend on order: the picker or scanner must be the next
 * activity the screen started, and the dialog they read must be the latest one shown.
 */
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
import com.solnevo.dxm.activity.business.SupplierBillListActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.ManageFragment;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.ProductListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.stock.StockDetailActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.PurchaseBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase in and return, sale out and return, scan-to-pay; then the pay screen's refusals. */
public class PurchaseSaleTest extends AppTestBase {

    /**
     * Template for one orderDetails line of product 1; purchase fills num and originalPrice
     * unquoted, so with qty "10" and price "2" both go as JSON numbers.
     */
    private static final String BILL = "[{\"productId\":1,\"productName\":\"矿泉水\",\"num\":%s,\"originalPrice\":%s}]";

    @Test
    public void purchaseInWithPaymentThenReturn() throws Exception {
        Activity main = seedAndLogin();
        // Books 10 at 2 with nothing paid, so the supplier is owed 20 and the warehouse holds 10
        // at cost 2 before the screens run.
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        PurchaseDetailActivity in = bill(open(main, ManageFragment.class, R.id.ll_purchase, PurchaseListActivity.class),
                R.id.ll_add, PurchaseDetailActivity.class);
        // Submitting before a supplier is chosen must be refused with a toast.
        click(in, R.id.ll_submit);
        assertEquals("请选择供应商!", toast());
        click(in, R.id.ll_supplier_name);
        pick(in, SupplierListActivity.class);
        click(in, R.id.ll_warehouse_name);
        pick(in, WarehouseListActivity.class);
        click(in, R.id.ll_new_order);
        pick(in, ProductListActivity.class);
        // The product pick opened the line dialog; 10 at 3 makes this bill 30.
        addLine("10", "3");
        click(in, R.id.ll_submit);
        PurchasePayActivity pay = next(in, PurchasePayActivity.class);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        type(pay, R.id.et_all_discount, "100");
        type(pay, R.id.et_all_discount, "100.5"); // a whole-order discount keeps whole percents
        type(pay, R.id.et_actual_sum, "20");
        submitPay(pay, in, "采购入库单提交成功");
        // 10 at 2 and 10 at 3 average to 2.5; 20 paid of 30, with the 20 owed before
        assertEquals("20.0 ￥2.50", shownStock());
        // Paying 20 out of the seeded account takes it from 0 to -20.
        assertEquals("金额：-20.0", firstRow(PayTypeListActivity.class, R.id.tv_money));
        // The supplier's balance is the 20 owed before, plus 30 billed, less 20 paid: 30.
        assertEquals("￥30.00", firstRow(SupplierBillListActivity.class, R.id.tv_price));

        // A return starts from the list's out button rather than add, and its lines come from the
        // stock picker instead of the product list.
        PurchaseDetailActivity back = bill(open(main, ManageFragment.class, R.id.ll_return_purchase,
                PurchaseListActivity.class), R.id.ll_out, PurchaseDetailActivity.class);
        click(back, R.id.ll_supplier_name);
        pick(back, SupplierListActivity.class);
        click(back, R.id.ll_warehouse_name);
        pick(back, WarehouseListActivity.class);
        click(back, R.id.ll_new_order);
        pick(back, StockListActivity.class);
        addLine("4", "3");
        click(back, R.id.ll_submit);
        // The return is submitted without touching the pay fields.
        submitPay(next(back, PurchasePayActivity.class), back, "采购退货单提交成功");
        // a return at its own price keeps the average cost
        assertEquals("16.0 ￥2.50", shownStock());
    }

    @Test
    public void saleOutWithDiscountsThenReturn() throws Exception {
        Activity main = seedAndLogin();
        TestHttp.post("addPurchaseBill.do", purchase("CGRK1", "1", "10", "2"));
        SaleDetailActivity out = bill(open(main, HomeFragment.class, R.id.ll_sale, SaleListActivity.class),
                R.id.ll_add, SaleDetailActivity.class);
        click(out, R.id.ll_customer_name);
        pick(out, CustomerListActivity.class);
        // Adding a line before a warehouse is chosen is refused; once the warehouse is picked, the
        // same button opens the stock picker.
        click(out, R.id.ll_new_order);
        assertEquals("请先选择仓库", toast());
        click(out, R.id.ll_warehouse_name);
        pick(out, WarehouseListActivity.class);
        click(out, R.id.ll_new_order);
        pick(out, StockListActivity.class);
        // 4 at 5 makes a total of 20.
        addLine("4", "5");
        click(out, R.id.ll_submit);
        SalePayActivity pay = next(out, SalePayActivity.class);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        type(pay, R.id.et_all_discount, "90");
        // "90.5" typed after "90" must leave 90 in effect, as the payable below shows.
        type(pay, R.id.et_all_discount, "90.5");
        type(pay, R.id.et_discount_sum, "1");
        type(pay, R.id.et_actual_sum, "10");
        // 20 at 90% is 18, less the 1 off gives 17; 10 paid leaves 7 owing.
        assertEquals("￥17.0", text(pay, R.id.tv_payable_sum));
        assertEquals("￥7.0", text(pay, R.id.tv_balance_sum));
        submitPay(pay, out, "销售出库单提交成功");
        // Selling 4 of the 10 leaves 6, and the cost of 2 is unchanged.
        assertEquals("6.0 ￥2.00", shownStock());
        // Money taken in on a sale lands positive in the account.
        assertEquals("金额：10.0", firstRow(PayTypeListActivity.class, R.id.tv_money));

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
        // Taking 1 back gives 7, still at cost 2.
        assertEquals("7.0 ￥2.00", shownStock());
    }

    @Test
    public void scanToPayIsRefusedByTheGatewayAndNothingIsBooked() throws Exception {
        Activity main = seedAndLogin();
        Db.get("payType", 1).addProperty("bindType", 1); // what the provider's binding callback stores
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
        // A whole-order discount of 100 keeps the payable at the full 2 × 5 = 10.
        type(pay, R.id.et_all_discount, "100");
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        // The pay-code row stays hidden until the scan payment mode is chosen from the picker.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_pay_code).getVisibility());
        click(pay, R.id.ll_pay);
        // Option index 4 of the payment picker is the scan mode, as the label and the row's
        // visibility then show.
        choose(4);
        assertEquals("支付宝扫码", text(pay, R.id.tv_payment));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_pay_code).getVisibility());

        // Granting the camera permission up front lets a tap on the pay-code row start the
        // scanner, which scan expects as the next started activity.
        shadowOf(pay.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With no amount the refusal comes as a toast, whereas the refusals below are read from a
        // dialog's message.
        type(pay, R.id.et_actual_sum, "");
        click(pay, R.id.ll_pay_code);
        scan(pay, "284512345678901234");
        assertEquals("付款金额错误", toast());
        // the gateway's own refusals: a code that is not one, nothing to charge
        type(pay, R.id.et_actual_sum, "0");
        click(pay, R.id.ll_pay_code);
        scan(pay, "abc");
        assertEquals("付款码无效，请重新扫码", message());
        click(pay, R.id.ll_pay_code);
        scan(pay, "284512345678901234");
        assertEquals("付款金额错误", message());
        type(pay, R.id.et_actual_sum, "10");
        click(pay, R.id.ll_pay_code);
        scan(pay, "284512345678901234");
        // A real amount reaches the gateway, which reports the collection as not done; cancelling
        // that dialog must leave stock at 10, so nothing was booked.
        assertTrue(message().contains("未完成收款"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals("10.0 ￥2.00", shownStock());
    }

    /** The pay screen's own checks: payable not negative, an account for money taken, a printer for direct print;
     *  then the server's toast for a line of no quantity, which the line dialog lets through. */
    @Test
    public void payScreenRefusesNegativePayableMissingAccountMissingPrinterAndNoQuantity() throws Exception {
        seedAndLogin();
        // The bill is built by hand and passed as extras, so the pay screen starts with no bill
        // screen or picker behind it.
        PurchaseBean bill = new PurchaseBean();
        bill.setPurchaseNum("CGRK9");
        bill.setPurchaseDate("2024-05-03 09:00:00");
        bill.setComment("");
        bill.setSupplierId(1);
        bill.setWarehouseId(1);
        bill.setTotalPrice(20);
        // This line has a product id and no quantity, which the final submit relies on.
        OrderDetailBean line = new OrderDetailBean();
        line.setProductId(1);
        Intent intent = new Intent().putExtra("purchase", bill)
                .putExtra("purchaseDetails", new ArrayList<>(List.of(line))).putExtra("activityType", 1);
        PurchasePayActivity pay = start(PurchasePayActivity.class, intent);
        type(pay, R.id.et_all_discount, "100");
        // 30 off a total of 20 is refused.
        type(pay, R.id.et_discount_sum, "30");
        click(pay, R.id.ll_submit);
        assertEquals("优惠金额不能大于商品总金额！", toast());
        type(pay, R.id.et_discount_sum, "0");
        // Paying 5 with no account chosen is refused.
        type(pay, R.id.et_actual_sum, "5");
        click(pay, R.id.ll_submit);
        assertEquals("请选择收付款账户!", toast());
        click(pay, R.id.ll_print);
        // Print option 1 selects direct printing; with no printer connected, the next submit is
        // refused.
        choose(1);
        assertEquals("直接打印小票", text(pay, R.id.tv_print));
        // Pops the next started intent off the shadow's queue.
        shadowOf(pay).getNextStartedActivity();
        click(pay, R.id.ll_submit);
        assertEquals("打印机未连接!", toast());
        click(pay, R.id.ll_print);
        // Option 0 and a zero payment get past the printer and account checks, so the submit
        // reaches the quantity check.
        choose(0);
        type(pay, R.id.et_actual_sum, "0");
        click(pay, R.id.ll_submit);
        assertEquals("商品数量必须大于0", toast());
        // Each refused submit leaves the pay screen open.
        assertFalse(pay.isFinishing());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** A shop with a supplier, customer, warehouse, product (buy 2, sell 3) and account, and its admin logged in. */
    private static Activity seedAndLogin() throws Exception {
        // purchase() and the tests refer to every record seeded here by id 1 and enterprise 1.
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

    /**
     * Builds the key-value pairs for addPurchaseBill.do with nothing paid: for qty "10" and price
     * "2" the total is 20.0, sent as both totalPrice and payablePrice while actualSum stays 0, so
     * the whole amount is owed; type fills purchaseType.
     */
    private static String[] purchase(String num, String type, String qty, String price) {
        double total = Double.parseDouble(qty) * Double.parseDouble(price);
        return new String[]{"purchaseNum", num, "purchaseDate", "2024-05-03 09:00:00", "supplierId", "1",
                "purchaseType", type, "warehouseId", "1", "userId", "1", "drawerId", "1", "enterpriseId", "1",
                "payTypeId", "0", "totalPrice", total + "", "payablePrice", total + "", "actualSum", "0",
                "payment", "0", "allDiscount", "100", "orderDetails", String.format(BILL, qty, price)};
    }

    /** Quantity and cost of the product as its stock detail shows them, from the warehouse's stock list. */
    private static String shownStock() {
        // Opening the list fresh with warehouseId 1 rereads stock from the server; row 0 is the
        // one seeded product.
        StockListActivity list = start(StockListActivity.class, new Intent().putExtra("warehouseId", 1));
        tapRow(list, 0);
        StockDetailActivity detail = next(list, StockDetailActivity.class);
        return text(detail, R.id.tv_quantity) + " " + text(detail, R.id.tv_cost_price);
    }

    /** A view's text in the first row of a list screen. */
    private static String firstRow(Class<? extends Activity> screen, int id) {
        // The screen starts with an empty intent; a list that laid out no rows gives a null row
        // and fails on the lookup.
        View row = find(start(screen, new Intent()).getWindow().getDecorView(), RecyclerView.class).getChildAt(0);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A main tab's entry → the bill list it opens. */
    private static <T extends Activity> T open(Activity main, Class<? extends Fragment> tab, int entry, Class<T> list) {
        // Clicks the entry in each attached fragment of the tab's class; a fragment without a view
        // fails here.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                f.getView().findViewById(entry).performClick();
            }
        }
        idle();
        // The list is read from the activity that the click started from main.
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
        // Fails at once if the screen started anything other than the expected picker.
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        // The picker is started with the very intent the screen sent, so its extras reach it.
        Activity p = start(picker, asked);
        tapRow(p, 0);
        // A tap that chose a row must have finished the picker with its result.
        assertTrue(p.isFinishing());
        // Delivers the picker's result code and data to the asking screen as the reply to its own
        // request intent.
        shadowOf(from).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
    }

    private static void tapRow(Activity a, int row) {
        RecyclerView rv = find(a.getWindow().getDecorView(), RecyclerView.class);
        // The message names the screen when it has too few rows.
        assertTrue("no rows in " + a.getClass().getSimpleName(), rv.getChildCount() > row);
        // clickFirst returns false when no view in the row has a click listener.
        assertTrue(clickFirst(rv.getChildAt(row)));
        idle();
    }

    /**
     * Searches depth-first in child order: the view itself if it has a listener, else its
     * children; a listener that returns false lets the search go on to the next sibling.
     */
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

    /**
     * Pre-order depth-first search that may return the root itself; it gives null when no view of
     * the type exists.
     */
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
        // The latest dialog is the line dialog that the product or stock pick just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_quantity)).setText(qty);
        ((EditText) d.findViewById(R.id.et_price)).setText(price);
        // tv_add confirms the line into the bill's list.
        d.findViewById(R.id.tv_add).performClick();
        idle();
    }

    /** Picks the option at index in the picker dialog just opened and confirms. */
    private static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Sets the wheel to the given index, so choose(4) picks the fifth option.
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        View ok = null;
        // Scans every touchable view and keeps the last one whose text is 确定; if none matches, ok
        // stays null and the click fails.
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
        // The pay screen must have started the capture screen through the pay-code row.
        Intent asked = shadowOf(pay).getNextStartedActivity();
        CaptureActivity c = start(CaptureActivity.class, asked);
        // Fills the first EditText and clicks the first Button found in the capture screen.
        find(c.getWindow().getDecorView(), EditText.class).setText(code);
        find(c.getWindow().getDecorView(), Button.class).performClick();
        // Returns the capture screen's result to the pay screen as the reply to its request.
        shadowOf(pay).receiveResult(asked, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        idle();
    }

    /** The message of the dialog just shown. */
    private static String message() {
        // Reads tv_message of the latest dialog, where the server's answers are shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /** Submits the pay screen, confirms the server's message and hands RESULT_OK back to the bill screen. */
    private static void submitPay(Activity pay, Activity bill, String message) {
        click(pay, R.id.ll_submit);
        // The success text differs per bill kind, so each caller passes its own.
        assertEquals(message, message());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(pay.isFinishing());
        // Hands back only the pay screen's result code, with no data, as the reply to the pay
        // screen's own intent.
        shadowOf(bill).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), null);
        idle();
        // After a paid bill, the bill screen must have cleared its lines.
        assertEquals(0, find(bill.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
