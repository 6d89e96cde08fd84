/*
 * End-to-end checks of bills, the money journal and party reconciliation. Each test seeds a shop
 * straight through the stub server's endpoints, logs in through the login screen, then walks real
 * screens: `open` goes through the Statistics tab, `next` starts whatever a screen asked for, and
 * `pick` runs a picker screen and feeds its result back. Rows are read from the first RecyclerView
 * found by walking the view tree, not by list id. The helpers pass id 1 for the shop, the parties,
 * the product and the account because each is the first of its kind seeded after the per-test
 * database reset.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solnevo.dxm.activity.business.BillDetailActivity;
import com.solnevo.dxm.activity.business.BillListActivity;
import com.solnevo.dxm.activity.business.CustomerBillListActivity;
import com.solnevo.dxm.activity.business.SaleDetailActivity;
import com.solnevo.dxm.activity.business.SaleListActivity;
import com.solnevo.dxm.activity.business.SupplierBillListActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.StatisticsFragment;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved bills, receipts and payments journal, customer and supplier reconciliation, and the
 *  authority receipts and payments need. */
public class BillTest extends AppTestBase {

    /**
     * One order line for product 1 at original price 3, with the quantity in place of %s. The
     * purchase passes the string "10", so the line says 10; `sale` passes a double, so the line
     * says, for example, 10.0.
     */
    private static final String LINE = "[{\"productId\":1,\"productName\":\"矿泉水\",\"num\":%s,\"originalPrice\":3}]";

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards; the Excel export test writes
     * its file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A sale on credit, then a receipt for part of it; the customer's balance and statement show both. */
    @Test
    public void saleOnCreditThenPartReceiptShowInBalanceAndStatement() throws Exception {
        // The seed leaves the customer owing nothing and the supplier owed 20.
        Activity main = seedAndLogin();
        // Dated now so it falls in the statement's default window: 10 bottles at 3 make 30 owed,
        // with 0 paid.
        sale("XSCK1", Db.now(), "10", "0");
        CustomerBillListActivity parties = open(main, R.id.ll_customer_bill, CustomerBillListActivity.class);
        assertEquals("￥30.00", text(row(parties, 0), R.id.tv_price));

        // Opens a new customer receipt. Submitting it empty must hit the amount check before the
        // party or account checks.
        click(parties, R.id.ll_sk);
        BillDetailActivity receipt = next(parties, BillDetailActivity.class);
        assertTrue(text(receipt, R.id.et_num).startsWith("KHCZ"));
        click(receipt, R.id.ll_submit);
        assertEquals("实付金额不可小于0！!", toast());
        // pick taps the first row of the customer list, which holds only the seeded customer.
        click(receipt, R.id.ll_party_name);
        pick(receipt, CustomerListActivity.class);
        click(receipt, R.id.ll_pay_type);
        pick(receipt, PayTypeListActivity.class);
        type(receipt, R.id.et_actual_sum, "10");
        click(receipt, R.id.ll_submit);
        assertEquals("提交成功", toast());
        assertTrue(receipt.isFinishing());
        // A return of 4 at 3 cuts what is owed by 12. Its fixed past date keeps it off the
        // statement below but not off the balance.
        sale("XSTH1", "2024-05-04 09:00:00", "-4", "0");
        // Bill type 8 with party 1 refunds 3 to the customer through the endpoint directly,
        // without any screen.
        TestHttp.post("addBill.do", receipt("KHTK1", "8", "1", "3"));

        // owed: 30 sold less 12 returned; settled: 10 received less 3 refunded
        parties = open(main, R.id.ll_customer_bill, CustomerBillListActivity.class);
        // 30 − 12 owed, less 10 − 3 settled: 18 − 7 = 11. A fresh list is opened because the
        // earlier one still shows 30.
        assertEquals("￥11.00", text(row(parties, 0), R.id.tv_price));
        // Tapping a row only queues a start request; idle lets it be recorded before next reads
        // it.
        row(parties, 0).performClick();
        idle();
        BillListActivity statement = next(parties, BillListActivity.class);
        // the statement's last month leaves out the older return
        assertEquals("￥30.0 ￥7.0 ￥23.0", text(statement, R.id.tv_payable_sum) + " "
                + text(statement, R.id.tv_actual_sum) + " " + text(statement, R.id.tv_balance_sum));
        // Sale, receipt and refund make three rows. The refund, posted last, is row 0, so the
        // newest comes first.
        assertEquals(3, rows(statement));
        assertEquals("客户退款", text(row(statement, 0), R.id.tv_bill_type));
        assertEquals("客户收款", text(row(statement, 1), R.id.tv_bill_type));
        // Account 1's money is the receipt of 10 less the refund of 3; the sale paid 0, so it adds
        // nothing. A new list is started so it loads the current totals.
        assertEquals("金额：7.0", text(row(start(PayTypeListActivity.class, new Intent()), 0), R.id.tv_money));
    }

    /** The journal lists the shop's records of the date range; an earlier start shows older ones; a row opens. */
    @Test
    public void journalByDateRangeOpensARecord() throws Exception {
        Activity main = seedAndLogin();
        // Dated before today, like the seeded purchase, so the default range shows only the
        // receipt below.
        sale("XSCK1", "2024-05-03 09:00:00", "10", "0");
        // Bill type 7 with party 1 records a receipt of 12 from the customer, dated now.
        TestHttp.post("addBill.do", receipt("KHCZ1", "7", "1", "12"));
        BillListActivity journal = open(main, R.id.ll_bill, BillListActivity.class);
        // Opened from the journal entry rather than from a party, the screen hides its ll_top
        // section.
        assertEquals(View.GONE, journal.findViewById(R.id.ll_top).getVisibility());
        assertEquals(1, rows(journal));
        assertEquals("客户:王记超市", text(row(journal, 0), R.id.tv_party_name));

        click(journal, R.id.ll_startday);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The year wheel counts from 2018, so 2024 − 2018 = 6 selects 2024; here month and day
        // also count from 0, as the asserted 2024-01-01 shows.
        wheels.get(0).setValue(2024 - 2018);
        wheels.get(1).setValue(0);
        wheels.get(2).setValue(0);
        ok(picker);
        assertEquals("2024-01-01", text(journal, R.id.tv_startday));
        // The wider range adds the sale of 05-03 and the purchase of 05-01 after the receipt,
        // newest first.
        assertEquals(3, rows(journal));
        assertEquals("XSCK1 CGRK1", text(row(journal, 1), R.id.tv_num) + " " + text(row(journal, 2), R.id.tv_num));

        row(journal, 0).performClick();
        idle();
        BillDetailActivity view = next(journal, BillDetailActivity.class);
        assertEquals("客户收款详情", text(view, R.id.tv_title));
        // The amount shows two decimals (12.00), while the reconciliation screens show one
        // decimal.
        assertEquals("KHCZ1 王记超市 测试账户 现金 12.00", text(view, R.id.et_num) + " " + text(view, R.id.tv_party_name)
                + " " + text(view, R.id.tv_pay_type) + " " + text(view, R.id.tv_payment) + " "
                + text(view, R.id.et_actual_sum));
        // A saved record opens read-only, without its submit button.
        assertEquals(View.GONE, view.findViewById(R.id.ll_submit).getVisibility());
    }

    /** A purchase on credit, a payment to the supplier through the screens; the supplier's balance drops. */
    @Test
    public void supplierPaymentSettlesAPurchase() throws Exception {
        Activity main = seedAndLogin();
        SupplierBillListActivity parties = open(main, R.id.ll_supplier_bill, SupplierBillListActivity.class);
        // The seeded purchase: 10 bottles at buying price 2, nothing paid, gives 20 owed.
        assertEquals("￥20.00", text(row(parties, 0), R.id.tv_price));
        click(parties, R.id.ll_fk);
        BillDetailActivity pay = next(parties, BillDetailActivity.class);
        // A new supplier payment gets a number with the GYSFK prefix.
        assertTrue(text(pay, R.id.et_num).startsWith("GYSFK"));
        click(pay, R.id.ll_party_name);
        pick(pay, SupplierListActivity.class);
        type(pay, R.id.et_actual_sum, "15");
        click(pay, R.id.ll_submit);
        // With a party and an amount but no account, the account check fails; the typed 15 stays
        // for the second submit.
        assertEquals("请选择收付款账户!", toast());
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class);
        click(pay, R.id.ll_submit);
        assertEquals("提交成功", toast());
        // Bill type 6 with party 1: the supplier refunds 3.
        TestHttp.post("addBill.do", receipt("GYSTK1", "6", "1", "3"));

        // 20 owed, 15 paid, 3 refunded by the supplier
        parties = open(main, R.id.ll_supplier_bill, SupplierBillListActivity.class);
        // 20 − (15 − 3) = 8.
        assertEquals("￥8.00", text(row(parties, 0), R.id.tv_price));
        // The account lost 15 and regained 3, so its money is −12.
        assertEquals("金额：-12.0", text(row(start(PayTypeListActivity.class, new Intent()), 0), R.id.tv_money));
    }

    /** A saved sale opens from its list; its number is copied and it is exported to <folder>/<number>.xls. */
    @Test
    public void savedSaleCopiesItsNumberAndExportsToExcel() throws Exception {
        Activity main = seedAndLogin();
        // 2 bottles at 3, so the export's amount cell reads 6.00.
        sale("XSCK1", Db.now(), "2", "0");
        SaleListActivity list = null;
        // The sale entry is looked up in HomeFragment's view. If no HomeFragment is attached, list
        // stays null and the next step fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.ll_sale).performClick();
                idle();
                list = next(main, SaleListActivity.class);
            }
        }
        // Row items are not found by id here: the first view in the row's subtree with a click
        // listener is tapped.
        all(row(list, 0), View.class, new ArrayList<>()).stream().filter(View::hasOnClickListeners).findFirst().get()
                .performClick();
        idle();
        SaleDetailActivity view = next(list, SaleDetailActivity.class);
        click(view, R.id.iv_copy);
        assertEquals("编号复制成功", toast());
        ClipboardManager clip = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XSCK1", clip.getText().toString());

        click(view, R.id.ll_excel);
        Dialog picker = ShadowDialog.getLatestDialog();
        File dir = folder.getRoot();
        // The file dialog is first moved up one level with ".."; path(dir) then starts at a child
        // of the filesystem root, so the walk expects that level to be the root. Any label that is
        // not listed fails in tapEntry.
        tapEntry(picker, "..");
        for (File f : path(dir)) {
            tapEntry(picker, f.getName() + "/");
        }
        ok(picker);
        // The file is named after the sale number. jxl's getCell takes the column first, then the
        // row, so (5, 1) and (8, 1) are on the line below row 0.
        Workbook book = Workbook.getWorkbook(new File(dir, "XSCK1.xls"));
        assertEquals("矿泉水", book.getSheet(0).getCell(5, 1).getContents());
        assertEquals("6.00", book.getSheet(0).getCell(8, 1).getContents());
    }

    /** A bookkeeper (finance only) reads both reconciliations but may neither take nor pay money to a party. */
    @Test
    public void receiptsAndPaymentsNeedSaleOrPurchaseAuthority() throws Exception {
        seedAndLogin();
        // The user below gets authorityId 2, so this must be the second role, after the one that
        // comes with the registered shop. Only financeAuthority is set.
        TestHttp.post("addAuthority.do", "enterpriseId", "1", "authorityName", "会计", "financeAuthority", "1");
        TestHttp.post("addUser.do", "enterpriseId", "1", "userNum", "acct01", "userName", "会计", "password",
                "secret1", "authorityId", "2");
        Activity main = login("acct01", "secret1");
        // The reconciliation screen still opens, since open's next succeeds, but tapping the
        // receipt entry gives only a refusal toast.
        click(open(main, R.id.ll_customer_bill, CustomerBillListActivity.class), R.id.ll_sk);
        assertEquals("权限不足", toast());
        click(open(main, R.id.ll_supplier_bill, SupplierBillListActivity.class), R.id.ll_fk);
        assertEquals("权限不足", toast());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** A shop with a supplier, a customer, a warehouse, a product, an account and a purchase of 10 on credit (20). */
    private static Activity seedAndLogin() throws Exception {
        // The shop phone is also the login used at the end of this method.
        registerShop("13900000012", "secret1");
        TestHttp.post("addSupplier.do", "enterpriseId", "1", "supplierNum", "gys00000001", "supplierName", "华丰食品");
        TestHttp.post("addCustomer.do", "enterpriseId", "1", "customerNum", "kh00000001", "customerName", "王记超市");
        TestHttp.post("addWarehouse.do", "enterpriseId", "1", "warehouseNum", "ck00000001", "warehouseName", "一号仓");
        TestHttp.post("addProductType.do", "enterpriseId", "1", "parentId", "0", "productTypeName", "饮料");
        TestHttp.post("addProduct.do", "enterpriseId", "1", "productNum", "sp00000001", "productName", "矿泉水",
                "productTypeId", "1", "unit", "瓶", "buyPrice", "2", "salePrice", "3", "retailPrice", "3");
        TestHttp.post("addPayType.do", "enterpriseId", "1", "payTypeName", "测试账户", "defaultPayment", "0");
        // purchaseType 1 with payment 0 and payablePrice 20, which matches the order line of 10 at
        // buying price 2.
        TestHttp.post("addPurchaseBill.do", "purchaseNum", "CGRK1", "purchaseDate", "2024-05-01 09:00:00",
                "supplierId", "1", "purchaseType", "1", "warehouseId", "1", "drawerId", "1", "enterpriseId", "1",
                "payablePrice", "20", "payment", "0", "orderDetails", String.format(LINE, "10"));
        return login("13900000012", "secret1");
    }

    /** A sale (qty > 0) or return (qty < 0) of the product at 3, with what was paid into the account. */
    private static void sale(String num, String date, String qty, String paid) throws Exception {
        // The sign of the quantity chooses saleType 1 (sale) or -1 (return), and only the absolute
        // value is sent. For example, "-4" gives type -1, payablePrice "12.0" and an order line of
        // 4.0.
        double n = Double.parseDouble(qty);
        TestHttp.post("addSaleBill.do", "saleNum", num, "saleDate", date, "customerId", "1", "saleType",
                n > 0 ? "1" : "-1", "warehouseId", "1", "drawerId", "1", "enterpriseId", "1", "payablePrice",
                Math.abs(n) * 3 + "", "actualSum", paid, "payTypeId", "1", "payment", "0",
                "orderDetails", String.format(LINE, Math.abs(n)));
    }

    /**
     * Flat name/value pairs for TestHttp.post's varargs, always dated now. In these tests type 7
     * is a customer receipt, 8 a refund to a customer and 6 a refund from a supplier.
     */
    private static String[] receipt(String num, String type, String partyId, String sum) {
        return new String[]{"billNum", num, "date", Db.now(), "userId", "1", "drawerId", "1", "billType", type,
                "payTypeId", "1", "payment", "0", "partyId", partyId, "comment", "", "actualSum", sum,
                "enterpriseId", "1"};
    }

    /** The Statistics tab's entry → the screen it opens. */
    private static <T extends Activity> T open(Activity main, int entry, Class<T> screen) {
        // The Statistics tab is clicked first so its fragment is shown; the entry is then clicked
        // in that fragment's view. If no StatisticsFragment is found, nothing starts and next
        // fails with its assertion.
        click(main, R.id.ll_statistics);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsFragment) {
                f.getView().findViewById(entry).performClick();
            }
        }
        idle();
        return next(main, screen);
    }

    /** Opens the picker the screen asked for, taps its first row and hands the result back, as Android would. */
    private static void pick(Activity from, Class<? extends Activity> picker) {
        // getNextStartedActivity removes the intent, so pick must follow directly after the click
        // that asked for the picker.
        Intent asked = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity p = start(picker, asked);
        all(row(p, 0), View.class, new ArrayList<>()).stream().filter(View::hasOnClickListeners).findFirst().get()
                .performClick();
        idle();
        // The picker's own result code and intent go back with the original request, the way
        // onActivityResult would receive them.
        shadowOf(from).receiveResult(asked, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
    }

    private static View row(Activity a, int i) {
        // getChildAt counts attached child views, not adapter positions; the two match only while
        // the list is unscrolled and row i is laid out.
        return all(a.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0).getChildAt(i);
    }

    private static int rows(Activity a) {
        // Counts adapter items, including rows that have not been laid out.
        return all(a.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0).getAdapter()
                .getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, parent before children; matches are appended to the given list, which is also
     * returned.
     */
    private static <V extends View> List<V> all(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Taps the picker dialog's "确定". */
    private static void ok(Dialog d) {
        for (TextView t : all(d.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // getText returns a CharSequence, hence contentEquals. Every TextView with this label
            // is clicked, not just the first.
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idle();
    }

    /** Taps the file picker's entry with this label. */
    private static void tapEntry(Dialog d, String label) {
        ListView list = all(d.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                // Item clicks are sent without a view, with both position and id set to the index.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The folders from the root down to dir. */
    private static List<File> path(File dir) {
        List<File> out = new ArrayList<>();
        // The loop stops at the root, which has no parent, so the root itself is left out.
        // Inserting at 0 gives top-down order, for example /tmp/junit1 gives [/tmp, /tmp/junit1].
        for (File f = dir.getAbsoluteFile(); f.getParentFile() != null; f = f.getParentFile()) {
            out.add(0, f);
        }
        return out;
    }
}
