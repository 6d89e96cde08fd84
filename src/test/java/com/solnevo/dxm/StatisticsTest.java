package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.statistics.ProductChangeExeclActivity;
import com.solnevo.dxm.activity.statistics.ProductRankingActivity;
import com.solnevo.dxm.activity.statistics.ProductRecordDetailActivity;
import com.solnevo.dxm.activity.statistics.ProductRecordListActivity;
import com.solnevo.dxm.activity.statistics.SaleReportActivity;
import com.solnevo.dxm.activity.statistics.SaleYearTrendActivity;
import com.solnevo.dxm.activity.statistics.fragment.ProductMonthRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.SaleDayReportFragment;
import com.solnevo.dxm.activity.stock.WarehouseStockActivity;
import com.solnevo.dxm.bean.BrokenLineTrendData;
import com.solnevo.dxm.view.BrokenLineTrendView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42 year trends, J43 rankings, J44 product summary, J45 in/out table, J46 sale report; then the rules they rest on. */
public class StatisticsTest extends AppTestBase {
    private static final String ADMIN = "13900000013";
    private static final String CLERK = "13900000113";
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
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(12, data.mXLineDataList.size());
        assertEquals((month + 1) + "月", data.mXLineDataList.get(month));
        assertEquals(70.0, data.mDimensionList.get(0).mDatasList.get(month), 0);
        chart.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void productRankingOrdersByAmountThenByQuantity() throws Exception {
        shopWithTwoSales();
        ProductRankingActivity ranking = statistics(CLERK, R.id.ll_sale_product_ranking, ProductRankingActivity.class);
        View month = page(ranking, ProductMonthRankingFragment.class);
        assertEquals("[薯片, 矿泉水]", names(month));
        tap(month.findViewById(R.id.tv_ml));
        assertEquals("您没有成本查询权限,无法查询!", toast());
        tap(month.findViewById(R.id.tv_quantity));
        assertEquals("[矿泉水, 薯片]", names(month));
        assertEquals("总销量:10.0", text(((RecyclerView) month.findViewById(R.id.rv_sale_ranking)).getChildAt(0),
                R.id.tv_allpuantity));
    }

    @Test
    public void productSummaryNeedsFinanceAndShowsTheProductsFlows() throws Exception {
        shopWithTwoSales();
        statistics(CLERK, R.id.ll_product_record, null);
        assertEquals("权限不足", toast());
        ProductRecordListActivity list = statistics(ADMIN, R.id.ll_product_record, ProductRecordListActivity.class);
        tap(((RecyclerView) list.findViewById(R.id.rv_product)).getChildAt(0).findViewById(R.id.ll_product));
        ProductRecordDetailActivity detail = next(list, ProductRecordDetailActivity.class);
        assertEquals("10.0", text(detail, R.id.tv_sale_cd_quantity));
        assertEquals("30.00", text(detail, R.id.tv_all_sale_price));
        assertEquals("0.0", text(detail, R.id.tv_purchase_rk_quantity));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cost).getVisibility());
        assertEquals("1.00", text(detail, R.id.tv_avg_cost_price));
        click(detail, R.id.ll_startday);
        confirm();
        assertTrue(text(detail, R.id.tv_startday).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("10.0", text(detail, R.id.tv_sale_cd_quantity));
    }

    @Test
    public void inOutTableNeedsShopRightsAndSplitsTheCheckChange() throws Exception {
        shopWithTwoSales();
        post("addCheck", "checkNum", "PD1", "checkDate", today(), "warehouseId", "1", "userId", "1", "checkDetails",
                "[{\"productId\":1,\"nowQuantity\":90,\"checkQuantity\":88,\"nowPrice\":1}]");
        statistics(CLERK, R.id.ll_product_change, null);
        assertEquals("权限不足", toast());
        WarehouseStockActivity warehouses = statistics(ADMIN, R.id.ll_product_change, WarehouseStockActivity.class);
        tap(((RecyclerView) warehouses.findViewById(R.id.rv_warehouse)).getChildAt(0).findViewById(R.id.ll_warhouse));
        ProductChangeExeclActivity table = next(warehouses, ProductChangeExeclActivity.class);
        List<String> row = new ArrayList<>();
        cells(find(table.findViewById(R.id.contentView), RecyclerView.class).getChildAt(0), row);
        assertEquals(25, row.size());
        assertEquals("矿泉水", row.get(0));
        assertEquals("10.0", row.get(1));
        assertEquals("￥20.00", row.get(7));
        assertEquals("-2.0", row.get(23));
        assertEquals("0", row.get(24));
    }

    @Test
    public void saleReportFromMeListsTodaysLinesWithSums() throws Exception {
        shopWithTwoSales();
        Activity main = login(CLERK, "secret1");
        click(main, R.id.ll_me);
        click(main, R.id.ll_sale_report);
        SaleReportActivity report = next(main, SaleReportActivity.class);
        View day = page(report, SaleDayReportFragment.class);
        assertEquals("12.0", text(day, R.id.tv_sumqty));
        assertEquals("￥70.00", text(day, R.id.tv_sumtotal));
        View first = ((RecyclerView) day.findViewById(R.id.rv_sale_report)).getChildAt(0);
        assertEquals("XSCK2", text(first, R.id.tv_num));
        assertEquals("销售员:店员", text(first, R.id.tv_user_name));
    }

    /** Figures are net: returns subtract, bill discounts are spread over the lines, margin = amount - cost. */
    @Test
    public void figuresAreNetOfReturnsAndDiscountsAndGroupedByCustomerAndStaff() throws Exception {
        shopWithTwoSales();
        post("addCustomer", "customerId", "0", "customerNum", "kh00000002", "customerName", "李记", "valid", "1");
        sale("XSCK3", "2", "1", "10", 1, "矿泉水", "5", "4", "2"); // 20 gross, payable 10: 2 each
        sale("XSTH1", "1", "-1", "6", 1, "矿泉水", "2", "3", "1");
        JsonObject report = post("getSaleReport", "saleDate", today(), "dateType", "2").getAsJsonObject("data");
        assertEquals(4, report.getAsJsonArray("saleDetails").size());
        assertEquals(15, report.get("sumQty").getAsDouble(), 0);
        assertEquals(74, report.get("sumTotal").getAsDouble(), 0);
        assertEquals(74 - 13 - 20, report.get("sumMl").getAsDouble(), 0);

        JsonArray products = ranking("getProductRanking", "0", "0", "1", today());
        assertEquals("矿泉水", name(products, 0, "productName"));
        assertEquals(13, products.get(0).getAsJsonObject().get("allQuantity").getAsDouble(), 0);
        assertEquals(34, products.get(0).getAsJsonObject().get("allPrice").getAsDouble(), 0);
        assertEquals(21, products.get(0).getAsJsonObject().get("allMl").getAsDouble(), 0);
        JsonArray customers = ranking("getCustomerRanking", "1", "0", "2", today());
        assertEquals("王记超市", name(customers, 0, "customerName"));
        assertEquals("2", name(customers, 1, "customerID"));
        assertEquals(10, customers.get(1).getAsJsonObject().get("allPrice").getAsDouble(), 0);
        JsonArray staff = ranking("getUserRanking", "1", "0", "2", today());
        assertEquals("店员", name(staff, 0, "userName"));
        assertEquals(2, staff.size());
        assertEquals(0, ranking("getUserRanking", "1", "1", "2", today()).size());
    }

    /** Periods: the day, month or year the date names; product rankings by type prefix; retail trends apart. */
    @Test
    public void periodsTypesAndRetailAreKeptApart() throws Exception {
        shopWithTwoSales();
        sale("XSCK3", "1", "1", "100", 1, "矿泉水", "100", "1", "2024-05-03 9:5:00");
        post("addRetailBill", "retailNum", "LSSY1", "retailDate", "2024-05-04 10:00:00", "retailType", "1",
                "customerId", "1", "warehouseId", "1", "payTypeId", "1", "totalPrice", "25", "payablePrice", "25",
                "orderDetails", String.format(LINE, 2, "薯片", "1", "25"));
        assertEquals(1, ranking("getProductRanking", "1", "0", "1", "2024-05").size());
        assertEquals(0, ranking("getProductRanking", "1", "0", "2", "2024-5-4").size());
        assertEquals(1, ranking("getProductRanking", "1", "0", "0", "2024").size());
        assertEquals(2, ranking("getProductRanking", "1", "0", "0", today().substring(0, 4)).size());
        JsonArray drinks = TestHttp.post("getProductRanking.do", "enterpriseId", "1", "rankingType", "1", "getType",
                "0", "dateType", "0", "rankingDate", today().substring(0, 4), "productTypeNum", "001", "page", "3")
                .getAsJsonArray("data");
        assertEquals(1, drinks.size());
        assertEquals("矿泉水", name(drinks, 0, "productName"));
        assertEquals("薯片", name(ranking("getProductRanking", "1", "1", "2", "2024-05-04"), 0, "productName"));

        JsonArray sales = post("getSaleYearTrend", "trenddate", "2024").getAsJsonArray("data");
        JsonArray retail = post("getRetailYearTrend", "trenddate", "2024").getAsJsonArray("data");
        assertEquals(12, retail.size());
        assertEquals("5月", retail.get(4).getAsJsonObject().get("months").getAsString());
        assertEquals(25, retail.get(4).getAsJsonObject().get("allPrice").getAsDouble(), 0);
        assertEquals(100, sales.get(4).getAsJsonObject().get("allPrice").getAsDouble(), 0);
        assertEquals(0, sales.get(5).getAsJsonObject().get("allPrice").getAsDouble(), 0);
        try {
            ranking("getProductRanking", "1", "0", "2", "2024-05");
            throw new AssertionError("a day ranking took a month");
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("日期格式错误"));
        }
    }

    /** The in/out table: one row per product of the type, in the warehouse and dates asked; purchases net. */
    @Test
    public void changeListFollowsWarehouseDatesAndPurchases() throws Exception {
        shopWithTwoSales();
        post("addWarehouse", "warehouseId", "0", "warehouseNum", "ck00000002", "warehouseName", "二号仓", "valid", "1");
        post("addSupplier", "supplierId", "0", "supplierNum", "gys00000001", "supplierName", "华丰", "valid", "1");
        for (String[] p : new String[][]{{"CGRK1", "1", "10"}, {"CGTH1", "-1", "4"}}) {
            double total = Double.parseDouble(p[2]) * 2;
            post("addPurchaseBill", "purchaseNum", p[0], "purchaseDate", today(), "supplierId", "1", "purchaseType",
                    p[1], "warehouseId", "2", "userId", "1", "totalPrice", "" + total, "payablePrice", "" + total,
                    "actualSum", "0", "payment", "0", "orderDetails", String.format(LINE, 1, "矿泉水", p[2], "2"));
        }
        JsonArray all = changes("0", "");
        assertEquals(2, all.size());
        JsonObject water = all.get(0).getAsJsonObject();
        assertEquals(10, water.get("saleCdQuantity").getAsDouble(), 0);
        assertEquals(10, water.get("purchaseRkQuantity").getAsDouble(), 0);
        assertEquals(8, water.get("purchaseThPrice").getAsDouble(), 0);
        assertEquals(6, water.get("allPurchaseQuantity").getAsDouble(), 0);
        JsonObject second = changes("2", "").get(0).getAsJsonObject();
        assertEquals(0, second.get("saleCdQuantity").getAsDouble(), 0);
        assertEquals(12, second.get("allPurchasePrice").getAsDouble(), 0);
        assertEquals("薯片", changes("0", "002").get(0).getAsJsonObject().get("productName").getAsString());
        JsonArray before = post("getProductChangeList", "startDate", "2020-1-1", "endDate", "2020-12-31",
                "warehouseId", "0", "productTypeNum", "").getAsJsonArray("data");
        assertEquals(0, before.get(0).getAsJsonObject().get("allSalePrice").getAsDouble(), 0);
        JsonArray one = post("getProductDetailChangeList", "startDate", today(), "endDate", today(), "warehouseId",
                "0", "productTypeNum", "", "productId", "2").getAsJsonArray("data");
        assertEquals(1, one.size());
        assertEquals(40, one.get(0).getAsJsonObject().get("allSalePrice").getAsDouble(), 0);
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /**
     * A shop with types 饮料 (001) and 零食 (002), products 矿泉水 and 薯片 stocked 100 at cost 1 and 10, a customer,
     * an account, a clerk (店员: sale and stock rights, no finance, shop or cost rights) and two of today's sales:
     * XSCK1 10 矿泉水 at 3 by the admin, XSCK2 2 薯片 at 20 by the clerk.
     */
    private static void shopWithTwoSales() throws Exception {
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
        post("addAuthority", "authorityName", "店员", "saleAuthority", "1", "stockAuthority", "1");
        post("addUser", "userId", "0", "userNum", CLERK, "userName", "店员", "password", "secret1", "authorityId", "2");
        sale("XSCK1", "1", "1", "30", 1, "矿泉水", "10", "3", "1");
        sale("XSCK2", "1", "1", "40", 2, "薯片", "2", "20", "2");
    }

    /** A sale bill of one line dated today (or at {@code drawerOrDate} when it holds a date) for a customer. */
    private static void sale(String num, String customer, String type, String payable, int product, String name,
                             String qty, String price, String drawerOrDate) throws Exception {
        boolean date = drawerOrDate.contains("-");
        post("addSaleBill", "saleNum", num, "saleDate", date ? drawerOrDate : today() + " 10:00:00", "customerId",
                customer, "saleType", type, "warehouseId", "1", "userId", "1", "drawerId", date ? "1" : drawerOrDate,
                "totalPrice", payable, "payablePrice", payable, "actualSum", "0", "payment", "0", "orderDetails",
                String.format(LINE, product, name, qty, price));
    }

    private static JsonObject post(String endpoint, String... kv) throws Exception {
        String[] all = java.util.Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "enterpriseId";
        all[kv.length + 1] = "1";
        return TestHttp.post(endpoint + ".do", all);
    }

    private static JsonArray ranking(String endpoint, String rankingType, String getType, String dateType,
                                     String date) throws Exception {
        return post(endpoint, "rankingType", rankingType, "getType", getType, "dateType", dateType, "rankingDate",
                date, "productTypeNum", "", "page", "0").getAsJsonArray("data");
    }

    private static JsonArray changes(String warehouseId, String typeNum) throws Exception {
        return post("getProductChangeList", "startDate", today(), "endDate", today(), "warehouseId", warehouseId,
                "productTypeNum", typeNum).getAsJsonArray("data");
    }

    private static String name(JsonArray rows, int row, String key) {
        return rows.get(row).getAsJsonObject().get(key).getAsString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Logs in, opens the statistics tab and taps the entry; returns the screen it opens (null: expects none). */
    private static <T extends Activity> T statistics(String user, int entry, Class<T> screen) {
        Activity main = login(user, "secret1");
        click(main, R.id.ll_statistics);
        click(main, entry);
        return screen == null ? null : next(main, screen);
    }

    /** The view of the pager's fragment of that class. */
    private static View page(Activity a, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String names(View page) {
        RecyclerView rv = page.findViewById(R.id.rv_sale_ranking);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.tv_name));
        }
        return names.toString();
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Confirms the picker dialog just opened as it stands. */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        idle();
    }

    private static void cells(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
