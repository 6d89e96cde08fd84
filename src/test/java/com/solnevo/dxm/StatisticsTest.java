/*
 * Checks the statistics screens against figures worked out from a small shop built on the test
 * server: the year trend, product and staff rankings, the product summary, a warehouse's in/out
 * table and the day's sale report. Every test starts with shopWithTwoSales, which posts master
 * data, stock, a limited clerk and two sales; some tests add further bills with sale or post.
 * Screens are reached through statistics or the me tab, and list rows, pager pages and picker
 * dialogs are then read with the view-walking helpers. Expected amounts follow from the posted
 * quantities, prices and payable sums, and the CLERK login shows which figures need finance or
 * cost rights.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.statistics.ProductChangeExeclActivity;
import com.solnevo.dxm.activity.statistics.ProductRankingActivity;
import com.solnevo.dxm.activity.statistics.ProductRecordDetailActivity;
import com.solnevo.dxm.activity.statistics.ProductRecordListActivity;
import com.solnevo.dxm.activity.statistics.SaleReportActivity;
import com.solnevo.dxm.activity.statistics.SaleYearTrendActivity;
import com.solnevo.dxm.activity.statistics.UserRankingActivity;
import com.solnevo.dxm.activity.statistics.fragment.ProductMonthRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.SaleDayReportFragment;
import com.solnevo.dxm.activity.statistics.fragment.UserMonthRankingFragment;
import com.solnevo.dxm.activity.stock.WarehouseStockActivity;
import com.solnevo.dxm.bean.BrokenLineTrendData;
import com.solnevo.dxm.view.BrokenLineTrendView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Year trends, rankings, product summary, in/out table, sale report, with the rules of their figures. */
public class StatisticsTest extends AppTestBase {
    /**
     * ADMIN owns the shop that shopWithTwoSales registers, and CLERK is the limited user it adds.
     */
    private static final String ADMIN = "13900000013";
    private static final String CLERK = "13900000113";
    /**
     * One-line orderDetails JSON, filled by String.format with product id, name, quantity and unit
     * price. Quantity and price are left unquoted so they are sent as JSON numbers.
     */
    private static final String LINE = "[{\"productId\":%d,\"productName\":\"%s\",\"num\":%s,\"originalPrice\":%s}]";

    @Test
    public void saleYearTrendShowsTwelveMonthsWithThisMonthsTotal() throws Exception {
        shopWithTwoSales();
        SaleYearTrendActivity trend = statistics(CLERK, R.id.ll_sale_year_trend, SaleYearTrendActivity.class);
        click(trend, R.id.ll_ml);
        assertEquals("您没有成本查询权限，无法查询！", toast());
        click(trend, R.id.ll_price);
        BrokenLineTrendView chart = trend.findViewById(R.id.btv_year);
        Field f = BrokenLineTrendView.class.getDeclaredField("mData");
        f.setAccessible(true);
        BrokenLineTrendData data = (BrokenLineTrendData) f.get(chart);
        // Calendar.MONTH is zero-based, so index month is this month and its label is month + 1.
        // For example, in May index 4 carries the label 5月.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(12, data.mXLineDataList.size());
        assertEquals((month + 1) + "月", data.mXLineDataList.get(month));
        // 70.0 on the price line is the two sales' payable sums, 30 + 40. The margin line was
        // refused above because the clerk has no cost right.
        assertEquals(70.0, data.mDimensionList.get(0).mDatasList.get(month), 0);
        // the year picker opens on the year shown
        String year = text(trend, R.id.tv_date);
        click(trend, R.id.ll_date);
        // Every TextView reading 确定 in the picker dialog is clicked without turning the wheels, so
        // the date shown must stay as it was.
        for (TextView t : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        assertEquals(year, text(trend, R.id.tv_date));
    }

    /** Net of returns; staff rank by the bills' drawers, in the month picked. */
    @Test
    public void rankingsOrderByAmountOrQuantityNetOfReturns() throws Exception {
        shopWithTwoSales();
        // The return takes back 2 矿泉水 at 3 (payable 6), with the admin as drawer 1.
        sale("XSTH1", "-1", "6", 1, "矿泉水", "2", "3", "1");
        ProductRankingActivity ranking = statistics(CLERK, R.id.ll_sale_product_ranking, ProductRankingActivity.class);
        View month = page(ranking, ProductMonthRankingFragment.class);
        // By amount, 薯片 leads with 40 against 矿泉水's 30 - 6 = 24.
        assertEquals("[薯片, 矿泉水]", names(month));
        tap(month.findViewById(R.id.tv_ml));
        assertEquals("您没有成本查询权限,无法查询!", toast());
        tap(month.findViewById(R.id.tv_quantity));
        // By quantity, 矿泉水 leads with 10 - 2 = 8 against 2 薯片, which is the 8.0 shown on its row.
        assertEquals("[矿泉水, 薯片]", names(month));
        assertEquals("总销量:8.0", text(rank(month, 0), R.id.tv_allpuantity));

        UserRankingActivity users = statistics(CLERK, R.id.ll_sale_user_ranking, UserRankingActivity.class);
        View staff = page(users, UserMonthRankingFragment.class);
        tap(staff.findViewById(R.id.ll_date));
        pickToday();
        // The clerk drew XSCK2 for 40, and the admin drew XSCK1 for 30 less the 6 returned. The
        // admin is therefore second, at 24.00.
        assertEquals("[店员, 管理员]", names(staff));
        assertEquals("总售价:24.00", text(rank(staff, 1), R.id.tv_allprice));
    }

    @Test
    public void productSummaryNeedsFinanceAndShowsTheProductsFlows() throws Exception {
        shopWithTwoSales();
        // The clerk has no finance right, so the entry gives a toast instead of a screen, and the
        // null screen skips next.
        statistics(CLERK, R.id.ll_product_record, null);
        assertEquals("权限不足", toast());
        ProductRecordListActivity list = statistics(ADMIN, R.id.ll_product_record, ProductRecordListActivity.class);
        tap(((RecyclerView) list.findViewById(R.id.rv_product)).getChildAt(0).findViewById(R.id.ll_product));
        ProductRecordDetailActivity detail = next(list, ProductRecordDetailActivity.class);
        click(detail, R.id.ll_endday);
        pickToday();
        // These are 矿泉水's figures: 10 sold at 3 gives 30.00, nothing was purchased, and the
        // average cost is its stock cost of 1.
        assertEquals("10.0", text(detail, R.id.tv_sale_cd_quantity));
        assertEquals("30.00", text(detail, R.id.tv_all_sale_price));
        assertEquals("0.0", text(detail, R.id.tv_purchase_rk_quantity));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cost).getVisibility());
        assertEquals("1.00", text(detail, R.id.tv_avg_cost_price));
    }

    /** The table is the warehouse's own: the purchases into another one stay out; purchase returns subtract. */
    @Test
    public void inOutTableNeedsShopRightsAndSplitsTheCheckChange() throws Exception {
        shopWithTwoSales();
        // The check counts 矿泉水 in warehouse 1 as 88 against 90 on hand (100 stocked less 10 sold),
        // a change of -2.
        post("addCheck", "checkNum", "PD1", "checkDate", today(), "warehouseId", "1", "userId", "1", "checkDetails",
                "[{\"productId\":1,\"nowQuantity\":90,\"checkQuantity\":88,\"nowPrice\":1}]");
        // This second warehouse is the one the CGRK2 entry posts to as id 2, and the table for
        // warehouse 1 must leave it out.
        post("addWarehouse", "warehouseId", "0", "warehouseNum", "ck00000002", "warehouseName", "二号仓", "valid", "1");
        post("addSupplier", "supplierId", "0", "supplierNum", "gys00000001", "supplierName", "华丰", "valid", "1");
        // Each entry gives the bill number, purchase type (1 for in, -1 for return), quantity and
        // warehouse id. Every line is priced at 2, so the total is quantity × 2; for CGRK1 that is
        // 10 × 2 = 20.
        for (String[] p : new String[][]{{"CGRK1", "1", "10", "1"}, {"CGTH1", "-1", "4", "1"}, {"CGRK2", "1", "7", "2"}}) {
            String total = "" + Integer.parseInt(p[2]) * 2;
            post("addPurchaseBill", "purchaseNum", p[0], "purchaseDate", today(), "supplierId", "1", "purchaseType",
                    p[1], "warehouseId", p[3], "userId", "1", "totalPrice", total, "payablePrice", total,
                    "actualSum", "0", "payment", "0", "orderDetails", String.format(LINE, 1, "矿泉水", p[2], "2"));
        }
        statistics(CLERK, R.id.ll_product_change, null);
        assertEquals("权限不足", toast());
        WarehouseStockActivity warehouses = statistics(ADMIN, R.id.ll_product_change, WarehouseStockActivity.class);
        tap(((RecyclerView) warehouses.findViewById(R.id.rv_warehouse)).getChildAt(0).findViewById(R.id.ll_warhouse));
        ProductChangeExeclActivity table = next(warehouses, ProductChangeExeclActivity.class);
        click(table, R.id.ll_endday);
        pickToday();
        List<String> row = new ArrayList<>();
        // The first RecyclerView inside contentView holds the data rows, and cells flattens the
        // first row's TextViews in layout order into 25 cells.
        RecyclerView rows = all(table.findViewById(R.id.contentView), RecyclerView.class, new ArrayList<>()).get(0);
        cells(rows.getChildAt(0), row);
        assertEquals(25, row.size());
        assertEquals("矿泉水", row.get(0));
        // 10.0 and ￥20.00 match CGRK1 alone, 6.0 matches 10 in less 4 returned, and -2.0 matches
        // the check. CGRK2's 7 in warehouse 2 is not counted.
        assertEquals("10.0", row.get(1));
        assertEquals("￥20.00", row.get(7));
        assertEquals("6.0", row.get(22));
        assertEquals("-2.0", row.get(23));
        assertEquals("0", row.get(24));
    }

    /** Sums are net: returns subtract, a bill counts at its payable price, margin = amount - cost. */
    @Test
    public void saleReportFromMeListsTheDaysLinesWithNetSums() throws Exception {
        shopWithTwoSales();
        // XSCK3 sells 5 矿泉水 at 4, but its payable sum is 10. XSTH1 returns 2 at 3, payable 6. The
        // clerk is the drawer of both.
        sale("XSCK3", "1", "10", 1, "矿泉水", "5", "4", "2");
        sale("XSTH1", "-1", "6", 1, "矿泉水", "2", "3", "2");
        Activity main = login(CLERK, "secret1");
        click(main, R.id.ll_me);
        click(main, R.id.ll_sale_report);
        SaleReportActivity report = next(main, SaleReportActivity.class);
        View day = page(report, SaleDayReportFragment.class);
        tap(day.findViewById(R.id.ll_date));
        pickToday();
        // Quantity is 10 + 2 + 5 - 2 = 15, and the amount uses payable sums: 30 + 40 + 10 - 6 =
        // 74. Cost is 10×1 + 2×10 + 5×1 - 2×1 = 33, so the margin is 74 - 33 = 41.
        assertEquals("15.0", text(day, R.id.tv_sumqty));
        assertEquals("￥74.00", text(day, R.id.tv_sumtotal));
        assertEquals("￥41.00", text(day, R.id.tv_summl));
        // The first row is the return, showing its returned quantity. The seller shown is the
        // clerk, the drawer, although userId is 1.
        View first = ((RecyclerView) day.findViewById(R.id.rv_sale_report)).getChildAt(0);
        assertEquals("XSTH1 退货量:2.0", text(first, R.id.tv_num) + " " + text(first, R.id.tv_sales_quantity));
        assertEquals("销售员:店员", text(first, R.id.tv_user_name));
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /**
     * A shop with types 饮料 (001) and 零食 (002), products 矿泉水 and 薯片 stocked 100 at cost 1 and 10, a customer,
     * an account, a clerk (店员: sale and stock rights, no finance, shop or cost rights) and two of today's sales:
     * XSCK1 10 矿泉水 at 3 by the admin, XSCK2 2 薯片 at 20 by the clerk.
     */
    private static void shopWithTwoSales() throws Exception {
        // Later posts refer to these records by ids 1 and 2 in the order they are posted, and the
        // clerk gets authority id 2.
        registerShop(ADMIN, "secret1");
        post("addProductType", "productTypeName", "饮料", "parentId", "0", "valid", "1");
        post("addProductType", "productTypeName", "零食", "parentId", "0", "valid", "1");
        post("addProduct", "productId", "0", "productNum", "sp00000001", "productName", "矿泉水", "productTypeId", "1",
                "salePrice", "3", "valid", "1");
        post("addProduct", "productId", "0", "productNum", "sp00000002", "productName", "薯片", "productTypeId", "2",
                "salePrice", "20", "valid", "1");
        post("addWarehouse", "warehouseId", "0", "warehouseNum", "ck00000001", "warehouseName", "一号仓", "valid", "1");
        post("addCustomer", "customerId", "0", "customerNum", "kh00000001", "customerName", "王记超市", "valid", "1");
        post("addPayType", "payTypeId", "0", "payTypeName", "现金柜", "defaultPayment", "0", "payQr", "", "valid", "1");
        post("addStock", "productId", "1", "warehouseId", "1", "stockQuantity", "100", "costPrice", "1",
                "minSafeStock", "0", "maxSafeStock", "1000");
        post("addStock", "productId", "2", "warehouseId", "1", "stockQuantity", "100", "costPrice", "10",
                "minSafeStock", "0", "maxSafeStock", "1000");
        // The authority grants only sale and stock rights, which is why the clerk meets the cost
        // and finance refusals.
        post("addAuthority", "authorityName", "店员", "saleAuthority", "1", "stockAuthority", "1");
        post("addUser", "userId", "0", "userNum", CLERK, "userName", "店员", "password", "secret1", "authorityId", "2");
        sale("XSCK1", "1", "30", 1, "矿泉水", "10", "3", "1");
        sale("XSCK2", "1", "40", 2, "薯片", "2", "20", "2");
    }

    /** A sale bill (type 1) or return (-1) of one line for 王记超市, dated today, entered by the admin. */
    private static void sale(String num, String type, String payable, int product, String name, String qty,
                             String price, String drawer) throws Exception {
        // userId is always 1 while drawerId varies, so staff figures follow the drawer.
        post("addSaleBill", "saleNum", num, "saleDate", today() + " 10:00:00", "customerId", "1", "saleType", type,
                "warehouseId", "1", "userId", "1", "drawerId", drawer,
                "totalPrice", payable, "payablePrice", payable, "actualSum", "0", "payment", "0", "orderDetails",
                String.format(LINE, product, name, qty, price));
    }

    /**
     * Copies the pairs into an array two longer and fills the tail with enterpriseId = 1, so every
     * call here targets shop 1. The endpoint gets .do appended.
     */
    private static JsonObject post(String endpoint, String... kv) throws Exception {
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "enterpriseId";
        all[kv.length + 1] = "1";
        return TestHttp.post(endpoint + ".do", all);
    }

    private static String today() {
        // Today in yyyy-MM-dd form, the same form the date-picker wheels are matched against.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Logs in, opens the statistics tab and taps the entry; returns the screen it opens (null: expects none). */
    private static <T extends Activity> T statistics(String user, int entry, Class<T> screen) {
        Activity main = login(user, "secret1");
        // The entry is tapped on the statistics tab of the main screen that login returns.
        click(main, R.id.ll_statistics);
        click(main, entry);
        return screen == null ? null : next(main, screen);
    }

    /** The view of the pager's fragment of that class. */
    private static View page(Activity a, Class<? extends Fragment> type) {
        // Scans every fragment the support manager holds, not only the visible page, and returns
        // the view of the first one of the class. If none matches, the test fails.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String names(View page) {
        List<String> names = new ArrayList<>();
        // Only the RecyclerView's attached children are counted, so the names are those of the
        // rows laid out, in display order.
        for (int i = 0; i < ((RecyclerView) page.findViewById(R.id.rv_sale_ranking)).getChildCount(); i++) {
            names.add(text(rank(page, i), R.id.tv_name));
        }
        return names.toString();
    }

    private static View rank(View page, int i) {
        return ((RecyclerView) page.findViewById(R.id.rv_sale_ranking)).getChildAt(i);
    }

    private static void tap(View v) {
        v.performClick();
        // idle runs the work the click posted before the caller reads the views.
        idle();
    }

    /** Turns the wheels of the date picker just opened to today (year, month, day as it has them) and taps 确定. */
    private static void pickToday() {
        // Value i of today's date goes to wheel i, so the wheels must run year, month, day and
        // show zero-padded values such as 05. A wheel without the value fails the assertion.
        String[] today = today().split("-");
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(d.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < wheels.size(); i++) {
            int at = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(today[i]);
            assertTrue("the picker has no " + today[i], at >= 0);
            wheels.get(i).setValue(at);
        }
        // Clicks every TextView reading 确定, then idles so the chosen date is applied.
        for (TextView t : all(d.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        idle();
    }

    /**
     * Walks depth first and adds each TextView's text in child order. Other leaf views add
     * nothing.
     */
    private static void cells(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * A pre-order walk that includes the root itself and returns the list it was given, so a call
     * can be used inline.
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
