/*
 * Drives retail checkout, drafts, integral exchange and retail return through the screens,
 * checking outcomes mostly straight in the stub server's Db and Ledger. Every test starts from
 * shop(), which seeds over HTTP and logs in. posWithLine builds a sale on the POS, and pick hands
 * each picker's result back by hand, confirming the picker's own dialog when a tap alone sets no
 * result. firstRow lays out a RecyclerView at a fixed size before reading its first row. Asserted
 * numbers follow from the seed: 6 in stock, 200 in the account and 200 member points.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.business.DraftListActivity;
import com.solnevo.dxm.activity.business.ExchangeDetailActivity;
import com.solnevo.dxm.activity.business.ExchangeListActivity;
import com.solnevo.dxm.activity.business.OrderPayActivity;
import com.solnevo.dxm.activity.business.RetailDetailActivity;
import com.solnevo.dxm.activity.business.RetailListActivity;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.MemberListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.activity.stock.StockListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Db;
import stubserver.Ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Retail sale and return, drafts, integral exchange, and the rules they rest on. */
public class RetailTest extends AppTestBase {
    /**
     * Used both to register the shop and to log in.
     */
    private static final String SHOP = "13800000034";

    /** A shop with one product (retail 50, 10 points to exchange) stocked 10 at cost 20 in one warehouse, a
     *  customer, an account and a member (rank "金卡" 90% from 0 points) who earned 200 points on a sale of 4 (stock
     *  left 6, account 200); then logs in. */
    private static Activity shop() throws Exception {
        registerShop(SHOP, "secret1");
        post("addProductType", "productTypeName", "饮料", "parentId", "0");
        post("addProduct", "productNum", "sp00000001", "productName", "可乐", "productTypeId", "1", "barcode",
                "00000001", "unit", "瓶", "retailPrice", "50", "salePrice", "40", "buyPrice", "20", "exchange", "1",
                "exchangeIntegral", "10", "valid", "1");
        post("addWarehouse", "warehouseId", "0", "warehouseNum", "ck00000001", "warehouseName", "总仓", "valid", "1");
        post("addCustomer", "customerId", "0", "customerNum", "kh00000001", "customerName", "散客", "valid", "1");
        post("addPayType", "payTypeId", "0", "payTypeName", "现金柜", "defaultPayment", "0", "payQr", "", "valid", "1");
        post("addMemberRank", "rankName", "金卡", "rankIntegral", "0", "discount", "90", "valid", "1");
        post("addMember", "memberId", "0", "memberName", "王芳", "phone", "13900000000", "sex", "1", "valid", "1");
        post("addStock", "productId", "1", "warehouseId", "1", "stockQuantity", "10", "costPrice", "20",
                "minSafeStock", "0", "maxSafeStock", "100");
        // This seeded sale is retail bill 1 and makes the member's first integral record, so the
        // checkout below is bill 2 and the exchange's record is 2.
        post("addRetailBill", "retailNum", "LSSY0", "retailDate", "2024-05-01 10:00:00", "retailType", "1",
                "customerId", "1", "warehouseId", "1", "payTypeId", "1", "memberId", "1", "memberDiscount", "90",
                "payablePrice", "200", "orderDetails", "[{\"productId\":1,\"num\":4.0}]");
        return login(SHOP, "secret1");
    }

    /**
     * Appends enterpriseId=1 to the pairs; post("addWarehouse", "warehouseId", "0") sends
     * warehouseId=0 and enterpriseId=1 to addWarehouse.do.
     */
    private static JsonObject post(String endpoint, String... kv) throws Exception {
        String[] all = new String[kv.length + 2];
        System.arraycopy(kv, 0, all, 0, kv.length);
        all[kv.length] = "enterpriseId";
        all[kv.length + 1] = "1";
        return TestHttp.post(endpoint + ".do", all);
    }

    private static double stock() {
        // Quantity of the single seeded stock entry, read from the ledger rather than from a
        // screen.
        return Db.d(Ledger.stock(1, 1, 1), "stockQuantity");
    }

    /** Opens the picker the screen asked for, taps view {@code rowId} of its first row and hands back the result. */
    private static void pick(Activity from, Class<? extends Activity> picker, int rowId) {
        // Reads the for-result queue, so the request intent comes with it.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        Activity list = start(picker, asked.intent);
        // Clicks a named view in the row, because a row can hold more than one clickable view,
        // such as a draft row's delete icon.
        firstRow(list).findViewById(rowId).performClick();
        idle();
        // Some pickers answer the tap with a confirm dialog instead of a result; confirming it
        // sets the result.
        if (shadowOf(list).getResultIntent() == null) {
            dialog().findViewById(R.id.tv_confirm).performClick();
        }
        shadowOf(from).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    private static View firstRow(Activity list) {
        RecyclerView rv = find(list.getWindow().getDecorView(), RecyclerView.class);
        // Robolectric does not lay views out on its own, and a RecyclerView creates child views
        // only during layout, so without these calls getChildAt(0) is null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(0);
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Submits the POS and returns what its pay screen asks. */
    private static String payable(RetailDetailActivity pos) {
        // Leaves the pay screen open; callers read only its payable text.
        click(pos, R.id.ll_submit);
        OrderPayActivity pay = next(pos, OrderPayActivity.class);
        return ((TextView) pay.findViewById(R.id.tv_payable_sum)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The POS from the main screen's centre button with customer, warehouse, drawer and {@code n} of the product. */
    private static RetailDetailActivity posWithLine(Activity main, String n) {
        click(main, R.id.iv_sale);
        RetailDetailActivity pos = next(main, RetailDetailActivity.class);
        click(pos, R.id.ll_base);
        click(pos, R.id.ll_customer_name);
        pick(pos, CustomerListActivity.class, R.id.ll_customer);
        click(pos, R.id.ll_warehouse_name);
        pick(pos, WarehouseListActivity.class, R.id.ll_warhouse);
        click(pos, R.id.ll_drawer);
        pick(pos, UserListActivity.class, R.id.ll_user);
        click(pos, R.id.ll_new_order);
        pick(pos, StockListActivity.class, R.id.ll_stock);
        // Only the quantity is typed; the dialog's own price, 50 retail, is what the payables
        // below are computed from.
        type(dialog().getWindow().getDecorView(), R.id.et_quantity, n);
        dialog().findViewById(R.id.tv_add).performClick();
        idle();
        return pos;
    }

    @Test
    public void retailSaleWithMemberDiscountThroughCheckout() throws Exception {
        Activity main = shop();
        click(main, R.id.iv_sale);
        RetailDetailActivity empty = next(main, RetailDetailActivity.class);
        // An untouched POS is refused with a toast before anything is sent.
        click(empty, R.id.ll_submit);
        assertEquals("请选择经手人", toast());

        RetailDetailActivity pos = posWithLine(main, "2");
        click(pos, R.id.ll_submit);
        OrderPayActivity pay = next(pos, OrderPayActivity.class);
        click(pay, R.id.ll_member);
        pick(pay, MemberListActivity.class, R.id.ll_member);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class, R.id.ll_paytype);
        type(pay, R.id.et_discount_sum, "5");
        // "100.5" as the whole-order discount must end up as 100, i.e. nothing off, as the payable
        // shows.
        type(pay, R.id.et_all_discount, "100.5");
        // 100 - member 10% (10) - whole order 100% (0) - 5
        assertEquals("￥85.0", ((TextView) pay.findViewById(R.id.tv_payable_sum)).getText().toString());
        click(pay, R.id.ll_submit);
        assertEquals("零售收银成功", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Delivers RESULT_OK to the POS as the pay screen's reply.
        shadowOf(pos).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        idle();
        // After success the POS clears its lines but keeps the chosen warehouse.
        assertEquals(0, ((RecyclerView) pos.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        assertEquals("总仓", ((TextView) pos.findViewById(R.id.tv_warehouse_name)).getText().toString());

        JsonObject bill = Db.get("retail", 2);
        assertTrue(Db.s(bill, "retailNum").startsWith("LSSY"));
        // The bill stores the customer id under customerID.
        assertEquals(1, Db.i(bill, "customerID"));
        assertEquals("散客", Db.s(bill, "customerName"));
        assertEquals(90, Db.i(bill, "memberDiscount"));
        // Stock 6 - 2 = 4; account 200 + 85 = 285; points 200 + 85 = 285, so the member earns as
        // many points as were paid.
        assertEquals(4.0, stock(), 0);
        assertEquals(285.0, Ledger.accountMoney(1, 1), 0);
        assertEquals(285, Db.i(Db.get("member", 1), "integral"));
    }

    @Test
    public void draftIsHungRecalledAndDeleted() throws Exception {
        Activity main = shop();
        RetailDetailActivity pos = posWithLine(main, "3");
        // Hanging 3 units as a draft clears the POS; a second hang with no lines is then refused.
        click(pos, R.id.ll_draft);
        assertEquals("挂单成功", ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString());
        assertEquals(0, ((RecyclerView) pos.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        click(pos, R.id.ll_draft);
        assertEquals("请添加商品!", toast());

        click(pos, R.id.ll_draft_list);
        pick(pos, DraftListActivity.class, R.id.ll_sale);
        assertEquals("散客", ((TextView) pos.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals(1, ((RecyclerView) pos.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        // Recalling deletes the draft on the server, and stock stays at 6 because neither hanging
        // nor recalling moves it.
        assertTrue(Db.all("draft").isEmpty());
        assertEquals(6.0, stock(), 0);
        // a draft keeps only its member: recalled, it is charged the member's rank discount, none without one
        assertEquals("￥150.0", payable(pos));
        // A draft posted straight to the server with member 1: 3 at 50 is 150, less the rank's
        // 10%, gives 135 when recalled.
        post("addDraftBill", "draftNum", "LSSY2", "draftType", "9", "customerId", "1", "warehouseId", "1", "drawerId",
                "1", "memberId", "1", "draftDetails", "[{\"productId\":1,\"num\":3.0,\"originalPrice\":50.0}]");
        click(pos, R.id.ll_draft_list);
        pick(pos, DraftListActivity.class, R.id.ll_sale);
        assertEquals("￥135.0", payable(pos));

        // This draft has type 10 rather than 9, so the draft list opened from the POS shows none;
        // a list started with activityType 10 shows it.
        post("addDraftBill", "draftNum", "LSTH1", "date", "2024-05-03 9:05:00", "draftType", "10", "draftDetails",
                "[{\"productId\":1,\"num\":1.0}]");
        click(pos, R.id.ll_draft_list);
        DraftListActivity list = next(pos, DraftListActivity.class);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        Intent returns = new Intent().putExtra("activityType", 10);
        list = start(DraftListActivity.class, returns);
        // Deleting from that row removes the only draft left.
        firstRow(list).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals("删除挂单成功", toast());
        assertTrue(Db.all("draft").isEmpty());
    }

    @Test
    public void exchangeSpendsPointsAndStock() throws Exception {
        Activity main = shop();
        click(main, R.id.ll_manage);
        click(main, R.id.ll_exchange);
        ExchangeListActivity list = next(main, ExchangeListActivity.class);
        click(list, R.id.ll_add);
        ExchangeDetailActivity ex = next(list, ExchangeDetailActivity.class);
        click(ex, R.id.ll_customer_name);
        pick(ex, CustomerListActivity.class, R.id.ll_customer);
        click(ex, R.id.ll_warehouse_name);
        pick(ex, WarehouseListActivity.class, R.id.ll_warhouse);
        click(ex, R.id.ll_member);
        pick(ex, MemberListActivity.class, R.id.ll_member);
        click(ex, R.id.ll_new_order);
        pick(ex, StockListActivity.class, R.id.ll_stock);
        View add = dialog().getWindow().getDecorView();
        type(add, R.id.et_integral, "60"); // 4 of them are more than the member's 200 points
        // 11 is more than the 6 in stock, so the line dialog refuses at once.
        type(add, R.id.et_num, "11");
        add.findViewById(R.id.tv_add).performClick();
        assertEquals("商品库存不足！", toast());
        type(add, R.id.et_num, "4");
        add.findViewById(R.id.tv_add).performClick();
        idle();
        // 4 at 60 is 240 points, more than the member's 200, so the submit is refused.
        click(ex, R.id.ll_submit);
        assertEquals("会员积分不足", toast());
        // Deleting the line asks for confirmation first.
        firstRow(ex).findViewById(R.id.iv_del).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        click(ex, R.id.ll_new_order);
        pick(ex, StockListActivity.class, R.id.ll_stock);
        add = dialog().getWindow().getDecorView();
        type(add, R.id.et_integral, "15.5"); // points are whole
        type(add, R.id.et_num, "4");
        add.findViewById(R.id.tv_add).performClick();
        idle();
        click(ex, R.id.ll_submit);
        assertEquals("积分兑换成功", toast());
        assertTrue(ex.isFinishing());
        // Reopened fresh, the list's first row opens the saved exchange with its one line.
        list = start(ExchangeListActivity.class, new Intent());
        firstRow(list).findViewById(R.id.ll_exchange).performClick();
        ExchangeDetailActivity shown = next(list, ExchangeDetailActivity.class);
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.rv_retail)).getAdapter().getItemCount());

        JsonObject bill = Db.get("exchange", 1);
        // 4 items for 60 points means 15 each, so the 15.5 typed counted as 15.
        assertEquals(60, Db.i(bill, "totalIntegral"));
        // 6 - 4 leaves 2.
        assertEquals(2.0, stock(), 0);
        JsonObject member = Db.get("member", 1);
        // Spendable points fall 200 - 60 = 140 while the lifetime total allIntegral stays at 200.
        assertEquals(140, Db.i(member, "integral"));
        assertEquals(200, Db.i(member, "allIntegral"));
        JsonObject rec = Db.get("integralRecord", 2);
        assertEquals(3, Db.i(rec, "recordType"));
        assertEquals(-60, Db.i(rec, "changeIntegral"));
        assertEquals(200, Db.i(rec, "oldIntegral"));
    }

    @Test
    public void retailReturnFromTheListRestocksRefundsAndTakesPointsBack() throws Exception {
        Activity main = shop();
        // A second sale of 2 at 50 less 10% is 90 payable, taking stock to 4, the account to 290
        // and points to 290.
        post("addRetailBill", "retailNum", "LSSY1", "retailDate", "2024-05-03 9:05:00", "retailType", "1",
                "customerId", "1", "warehouseId", "1", "payTypeId", "1", "drawerId", "1", "memberId", "1",
                "memberDiscount", "90", "totalPrice", "100.0", "memberDiscountPrice", "10.0", "payablePrice", "90.0",
                "orderDetails", "[{\"productId\":1,\"num\":2.0,\"originalPrice\":50.0}]");
        assertEquals(290, Db.i(Db.get("member", 1), "integral"));

        click(main, R.id.ll_manage);
        click(main, R.id.ll_retail_th);
        RetailListActivity list = next(main, RetailListActivity.class);
        // The list opened from the return entry starts empty because only sales exist so far.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        click(list, R.id.ll_add);
        RetailDetailActivity pos = next(list, RetailDetailActivity.class);
        click(pos, R.id.ll_customer_name);
        pick(pos, CustomerListActivity.class, R.id.ll_customer);
        click(pos, R.id.ll_warehouse_name);
        pick(pos, WarehouseListActivity.class, R.id.ll_warhouse);
        click(pos, R.id.ll_drawer);
        pick(pos, UserListActivity.class, R.id.ll_user);
        click(pos, R.id.ll_new_order);
        pick(pos, StockListActivity.class, R.id.ll_stock);
        type(dialog().getWindow().getDecorView(), R.id.et_quantity, "2");
        dialog().findViewById(R.id.tv_add).performClick();
        click(pos, R.id.ll_submit);
        OrderPayActivity pay = next(pos, OrderPayActivity.class);
        click(pay, R.id.ll_member);
        pick(pay, MemberListActivity.class, R.id.ll_member);
        click(pay, R.id.ll_pay_type);
        pick(pay, PayTypeListActivity.class, R.id.ll_paytype);
        // Submits with the pay screen's default amounts and confirms the success dialog.
        click(pay, R.id.ll_submit);
        dialog().findViewById(R.id.tv_confirm).performClick();

        // Returning 2 puts stock back to 6, refunds 90 to leave 200, and takes the 90 points off
        // both integral and allIntegral.
        assertEquals(6.0, stock(), 0);
        assertEquals(200.0, Ledger.accountMoney(1, 1), 0);
        JsonObject member = Db.get("member", 1);
        assertEquals(200, Db.i(member, "integral"));
        assertEquals(200, Db.i(member, "allIntegral"));
        // Record 3 follows the two sales' records.
        assertEquals(2, Db.i(Db.get("integralRecord", 3), "recordType"));
        List<JsonObject> moves = Db.all("stockRecord");
        assertEquals(Ledger.RETAIL_RETURN, Db.i(moves.get(moves.size() - 1), "recordType"));

        // Started with activityType -1, the list shows returns; the first is the one just made, at
        // 2 × 50 less 10% = 90.
        list = start(RetailListActivity.class, new Intent().putExtra("activityType", -1));
        firstRow(list).findViewById(R.id.ll_retail).performClick();
        RetailDetailActivity shown = next(list, RetailDetailActivity.class);
        assertEquals("零售退货详情", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.rv_retail)).getAdapter().getItemCount());
        assertEquals("￥90.0", ((TextView) shown.findViewById(R.id.tv_payable_sum)).getText().toString());
    }

    @Test
    public void payScreenRefusesDiscountBeyondTotalAndMissingAccount() throws Exception {
        RetailDetailActivity pos = posWithLine(shop(), "1");
        click(pos, R.id.ll_submit);
        OrderPayActivity pay = next(pos, OrderPayActivity.class);
        // One unit at 50, so 60 off exceeds the total.
        type(pay, R.id.et_discount_sum, "60");
        click(pay, R.id.ll_submit);
        assertEquals("优惠金额不能大于商品总金额！", toast());
        type(pay, R.id.et_discount_sum, "0");
        click(pay, R.id.ll_submit);
        assertEquals("请选择收付款账户!", toast());
        // Neither refusal created a bill; the only retail bill is the seeded one.
        assertEquals(1, Db.all("retail").size());
    }
}
