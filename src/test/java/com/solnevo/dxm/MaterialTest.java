/*
 * Screen-level tests for users, roles, pay accounts and their statement, suppliers, customers,
 * members, ranks and warehouses, followed by rule tests that check refusals from the stub server.
 * `boss` registers shop 1 and logs in its super user. `open` goes through a main tab and an entry,
 * `row` forces the RecyclerView to lay out so a given adapter position has a view holder, and
 * `reopen` builds a fresh copy of a list so it reloads. `pick` runs a picker screen and returns
 * its result, and `choose` drives a wheel dialog. Some records go straight in through TestHttp, Db
 * or Ledger so a test can reach a state without screens. `refusal` turns a rejected post into its
 * message.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.business.BillDetailActivity;
import com.solnevo.dxm.activity.business.PayTypeBillListActivity;
import com.solnevo.dxm.activity.material.AuthorityAddActivity;
import com.solnevo.dxm.activity.material.AuthorityListActivity;
import com.solnevo.dxm.activity.material.CustomerAddActivity;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.IntegralRecordListActivity;
import com.solnevo.dxm.activity.material.MemberAddActivity;
import com.solnevo.dxm.activity.material.MemberListActivity;
import com.solnevo.dxm.activity.material.MemberRankAddActivity;
import com.solnevo.dxm.activity.material.MemberRankListActivity;
import com.solnevo.dxm.activity.material.PayBindActivity;
import com.solnevo.dxm.activity.material.PayTypeAddActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.SupplierAddActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.UserAddActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.WarehouseAddActivity;
import com.solnevo.dxm.activity.material.WarehouseListActivity;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.bean.PayTypeBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.Db;
import stubserver.Ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Users, roles, pay accounts and their statement, suppliers, customers, members, ranks, warehouses. */
public class MaterialTest extends AppTestBase {

    /**
     * The same number is the shop's phone and its super user's login.
     */
    private static final String BOSS = "13900000001";

    /**
     * Every test that calls this starts with shop 1, whose super user is user 1.
     */
    private static Activity boss() throws Exception {
        registerShop(BOSS, "secret1");
        return login(BOSS, "secret1");
    }

    /** Opens a tab of the main screen, taps one of its entries and starts the screen it asks for. */
    private static <T extends Activity> T open(Activity main, int tab, int entry, Class<T> screen) {
        // The tab is clicked first so the entry it holds is on screen. Both taps go through click,
        // which idles and re-enables the debounced click listener.
        click(main, tab);
        click(main, entry);
        return next(main, screen);
    }

    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // Rows get view holders only after a measure and layout pass. A fixed 480 by 3000 pixel
        // box lays out enough rows for these lists; a position that is not laid out returns a null
        // holder, and then .itemView fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int rows(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** The screen again as it shows after coming back to it (it reloads on resume). */
    private static <T extends Activity> T reopen(T a) {
        // The class comes from the instance itself, so a subclass screen is rebuilt as that
        // subclass.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) a.getClass();
        // A new instance with the same intent runs the full start, where the list loads again; the
        // old instance is left as it was.
        return start(cls, a.getIntent());
    }

    /** Runs the picker the screen asked for, taps a row and hands its result back as Android would. */
    private static Intent pick(Activity from, Class<? extends Activity> picker, int list, int position, int rowId) {
        // Unlike BillTest's pick, this taps a given view inside a given row and always reports
        // RESULT_OK. It returns the result intent so callers can check its extras.
        Intent asked = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        Activity p = start(picker, asked);
        row(p, list, position).findViewById(rowId).performClick();
        idle();
        Intent result = shadowOf(p).getResultIntent();
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, result);
        idle();
        return result;
    }

    /** Chooses an option of the picker dialog showing last and confirms it. */
    private static void choose(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // The wheel's value is the option index; the first NumberPicker in the dialog is used.
        find(root, NumberPicker.class, null).setValue(index);
        find(root, TextView.class, "确定").performClick();
        idle();
    }

    private static <V extends View> V find(View v, Class<V> type, String text) {
        // When text is given, the view is cast to TextView, so text matching suits only TextView
        // types. The first depth-first match is returned, or null when none matches.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A role of shop 1 with only the given flags set. */
    private static void role(String name, String... flags) throws Exception {
        // Six fixed slots: id 0 for a new role, the name and enterprise 1. Each flag adds a name
        // and "1". For example, role("采购员", "supplierAuthority", "purchaseAuthority") builds 10
        // entries.
        String[] form = new String[6 + flags.length * 2];
        form[0] = "authorityId"; form[1] = "0"; form[2] = "authorityName"; form[3] = name;
        form[4] = "enterpriseId"; form[5] = "1";
        for (int i = 0; i < flags.length; i++) {
            form[6 + 2 * i] = flags[i];
            form[7 + 2 * i] = "1";
        }
        // Flags that are not named are not sent at all.
        TestHttp.post("addAuthority.do", form);
    }

    // ------------------------------------------------------------------------------------------ jobs

    @Test
    public void userAddedWithRoleLogsInAndIsRefusedWhatTheRoleLacks() throws Exception {
        Activity main = boss();
        // The shop already has one role, so this one is second and sits at row position 1 in the
        // picker below.
        role("收银员", "customerAuthority");
        UserListActivity list = open(main, R.id.ll_me, R.id.ll_user, UserListActivity.class);
        click(list, R.id.ll_add);
        UserAddActivity add = next(list, UserAddActivity.class);
        type(add, R.id.et_num, "cashier01");
        type(add, R.id.et_name, "小王");
        type(add, R.id.et_password, "abc123");
        // A mismatched second password is refused before the missing role is ever checked.
        type(add, R.id.et_password_again, "abc124");
        click(add, R.id.tv_complete);
        assertEquals("请确认用户密码", toast());
        type(add, R.id.et_password_again, "abc123");
        click(add, R.id.ll_authoritys);
        // pick returns the picker's result intent, whose authorityName extra carries the chosen
        // role.
        assertEquals("收银员", pick(add, AuthorityListActivity.class, R.id.rv_authority, 1, R.id.ll_authority)
                .getStringExtra("authorityName"));
        assertEquals("收银员", text(add, R.id.tv_authority));
        click(add, R.id.tv_complete);
        assertEquals("新增用户成功", toast());
        list = reopen(list);
        // The super user plus the new cashier.
        assertEquals(2, rows(list, R.id.rv_user));
        row(list, R.id.rv_user, 0).findViewById(R.id.ll_user).performClick();
        UserAddActivity self = next(list, UserAddActivity.class);
        assertEquals("the shop's super user keeps his state", View.GONE, self.findViewById(R.id.ll_del).getVisibility());
        // Added with no authorityId; after the reopen it is the third row, position 2, and can be
        // deleted, unlike the super user.
        TestHttp.post("addUser.do", "userNum", "temp01", "userName", "临时工", "password", "abc123", "enterpriseId", "1");
        list = reopen(list);
        row(list, R.id.rv_user, 2).findViewById(R.id.ll_user).performClick();
        click(next(list, UserAddActivity.class), R.id.ll_del);
        assertEquals("删除用户成功", toast());

        // This role has only customerAuthority: suppliers are refused with a toast and nothing
        // starts, while customers open with the add button shown.
        Activity cashier = login("cashier01", "abc123");
        click(cashier, R.id.ll_manage);
        click(cashier, R.id.ll_supplier);
        assertEquals("权限不足", toast());
        click(cashier, R.id.ll_customer);
        CustomerListActivity customers = next(cashier, CustomerListActivity.class);
        assertEquals(View.VISIBLE, customers.findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void roleAddedWithItsFlagsThenDeleted() throws Exception {
        AuthorityListActivity list = open(boss(), R.id.ll_me, R.id.ll_authority, AuthorityListActivity.class);
        click(list, R.id.ll_add);
        AuthorityAddActivity add = next(list, AuthorityAddActivity.class);
        // An empty name is refused before anything is sent.
        click(add, R.id.tv_complete);
        assertEquals("请确认权限名称", toast());
        type(add, R.id.et_name, "采购员");
        ((Switch) add.findViewById(R.id.sh_purchase_authority)).setChecked(true);
        ((Switch) add.findViewById(R.id.sh_supplier_authority)).setChecked(true);
        click(add, R.id.tv_complete);
        // A saved role closes its screen; no toast is checked here.
        assertTrue(add.isFinishing());

        list = reopen(list);
        // Row 0 is the role that came with the shop, so the new one is row 1.
        assertEquals("采购员", text(row(list, R.id.rv_authority, 1), R.id.tv_name));
        row(list, R.id.rv_authority, 1).findViewById(R.id.ll_authority).performClick();
        AuthorityAddActivity edit = next(list, AuthorityAddActivity.class);
        assertTrue(((Switch) edit.findViewById(R.id.sh_supplier_authority)).isChecked());
        assertFalse(((Switch) edit.findViewById(R.id.sh_sale_authority)).isChecked());
        click(edit, R.id.ll_del);
        assertEquals("删除权限成功", toast());
        // Only the shop's own role is left.
        assertEquals(1, rows(reopen(list), R.id.rv_authority));
    }

    @Test
    public void payAccountAddedWithDefaultPaymentAndItsBindingLink() throws Exception {
        PayTypeListActivity list = open(boss(), R.id.ll_manage, R.id.ll_pay_type, PayTypeListActivity.class);
        click(list, R.id.ll_add);
        PayTypeAddActivity add = next(list, PayTypeAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请确认收付款账户名称", toast());
        type(add, R.id.et_name, "店里微信");
        click(add, R.id.ll_default_payment);
        // Option index 1 of the default-payment wheel shows as 收款码图片.
        choose(1);
        assertEquals("收款码图片", text(add, R.id.tv_default_payment));
        // The QR image opens a popup; its album button starts a picker. A content URI is then fed
        // back as the result, after which the screen asks the system crop action for the image.
        click(add, R.id.iv_pay_qr);
        View popup = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_pop_album).performClick();
        Intent album = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(add).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // what the system crop writes where it was told to
        Bitmap qr = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "small.jpg"))) {
            qr.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
        click(add, R.id.tv_complete);
        assertEquals("添加收付款账户成功", toast());
        String payQr = Db.s(Db.get("payType", 1), "payQr");
        // The stored name starts with product_, and a GET for it through the image host (which the
        // hosts mapping sends to the stub server) must return 200, showing the upload is served.
        assertTrue(payQr.startsWith("product_"));
        assertEquals(200, ((HttpURLConnection) new URL("http://images.example:8080/imgs/" + payQr).openConnection())
                .getResponseCode());

        list = reopen(list);
        View r = row(list, R.id.rv_paytype, 0);
        assertEquals("店里微信", text(r, R.id.tv_name));
        r.findViewById(R.id.ll_paytype).performClick();
        PayTypeAddActivity edit = next(list, PayTypeAddActivity.class);
        assertEquals("收款码图片", text(edit, R.id.tv_default_payment));
        click(edit, R.id.ll_bind);
        PayBindActivity bind = next(edit, PayBindActivity.class);
        click(bind, R.id.tv_copy2);
        ClipboardManager cm = (ClipboardManager) bind.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied binding link ends with the account's id, 1.
        assertTrue(cm.getText().toString().endsWith("payTypeId=1"));
    }

    @Test
    public void accountStatementListsItsMoneyRecordsFromMe() throws Exception {
        Activity main = boss();
        // payTypeId 0 asks for a new account, which becomes account 1.
        TestHttp.post("addPayType.do", "payTypeId", "0", "payTypeName", "现金柜", "comment", "", "valid", "1",
                "defaultPayment", "0", "enterpriseId", "1", "payQr", "");
        TestHttp.post("addCustomer.do", "customerId", "0", "customerNum", "kh00000001", "customerName", "李记",
                "enterpriseId", "1");
        // what a customer receipt writes (bill type 7, 100 in) and a refund to the customer (type 8, 30 out)
        Ledger.money(1, 7, "KHCZ2024", Db.now(), Ledger.CUSTOMER, 1, 1, 0, 0, 100, 1, 1, "");
        Ledger.money(1, 8, "KHTK2024", Db.now(), Ledger.CUSTOMER, 1, 1, 0, 0, 30, 1, 1, "");

        click(main, R.id.ll_me);
        click(main, R.id.ll_paytype_bill);
        // The statement entry first starts the account picker; only after pick returns the chosen
        // account does main start the statement itself, which next then picks up.
        assertEquals("现金柜", ((PayTypeBean) pick(main, PayTypeListActivity.class, R.id.rv_paytype, 0, R.id.ll_paytype)
                .getSerializableExtra("payType")).getPayTypeName());
        PayTypeBillListActivity statement = next(main, PayTypeBillListActivity.class);
        // Both money records are listed, the later refund first.
        assertEquals(2, rows(statement, R.id.rv_bill));
        View last = row(statement, R.id.rv_bill, 0);
        assertEquals("KHTK2024", text(last, R.id.tv_num));
        last.findViewById(R.id.ll_bill).performClick();
        BillDetailActivity detail = next(statement, BillDetailActivity.class);
        assertEquals("现金柜", text(detail, R.id.tv_pay_type));
        PayTypeListActivity accounts = start(PayTypeListActivity.class, new Intent());
        // Net 100 in minus 30 out gives 70.
        assertEquals("金额：70.0", text(row(accounts, R.id.rv_paytype, 0), R.id.tv_money));
    }

    @Test
    public void supplierAddedEditedAndDeleted() throws Exception {
        SupplierListActivity list = open(boss(), R.id.ll_manage, R.id.ll_supplier, SupplierListActivity.class);
        click(list, R.id.ll_add);
        SupplierAddActivity add = next(list, SupplierAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请输入供应商名称", toast());
        type(add, R.id.et_name, "华东纺织");
        // Only the name is required for a new supplier.
        click(add, R.id.tv_complete);
        assertEquals("新增供应商成功", toast());
        assertTrue(add.isFinishing());

        list = reopen(list);
        assertEquals("华东纺织", text(row(list, R.id.rv_supplier, 0), R.id.tv_name));
        row(list, R.id.rv_supplier, 0).findViewById(R.id.ll_supplier).performClick();
        SupplierAddActivity edit = next(list, SupplierAddActivity.class);
        type(edit, R.id.et_phone, "021-5555");
        click(edit, R.id.tv_complete);
        assertEquals("修改供应商成功", toast());
        list = reopen(list);
        // The list shows the phone with a prefix, so the edit went through.
        assertEquals("供应商电话:021-5555", text(row(list, R.id.rv_supplier, 0), R.id.tv_phone));
        row(list, R.id.rv_supplier, 0).findViewById(R.id.ll_supplier).performClick();
        click(next(list, SupplierAddActivity.class), R.id.ll_del);
        assertEquals("删除供应商成功", toast());
        // After the delete the management list is empty.
        assertEquals(0, rows(reopen(list), R.id.rv_supplier));
    }

    @Test
    public void customerAddedAndPickedForABill() throws Exception {
        CustomerListActivity list = open(boss(), R.id.ll_manage, R.id.ll_customer, CustomerListActivity.class);
        click(list, R.id.ll_add);
        CustomerAddActivity add = next(list, CustomerAddActivity.class);
        // A customer with an empty number is not saved and the screen stays open; no toast is
        // checked.
        type(add, R.id.et_num, "");
        type(add, R.id.et_name, "李记");
        click(add, R.id.tv_complete);
        assertFalse(add.isFinishing());
        type(add, R.id.et_num, "kh12345678");
        click(add, R.id.tv_complete);
        assertEquals("新增客户成功", toast());

        // activityType 1 makes the list act as a picker: a row tap sets a result carrying
        // customerName and customerId.
        Intent picker = new Intent().putExtra("activityType", 1);
        CustomerListActivity pick = start(CustomerListActivity.class, picker);
        row(pick, R.id.rv_customer, 0).findViewById(R.id.ll_customer).performClick();
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("李记", result.getStringExtra("customerName"));
        // The first customer of a fresh database has id 1.
        assertEquals(1, result.getIntExtra("customerId", 0));
    }

    @Test
    public void memberAddedAndItsIntegralRecordsShown() throws Exception {
        MemberListActivity list = open(boss(), R.id.ll_manage, R.id.ll_member, MemberListActivity.class);
        click(list, R.id.ll_add);
        MemberAddActivity add = next(list, MemberAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请输入会员名称", toast());
        type(add, R.id.et_name, "陈女士");
        type(add, R.id.et_phone, "13712345678");
        click(add, R.id.tv_complete);
        assertEquals("新增会员成功", toast());
        // what a retail sale to the member writes
        JsonObject member = Db.get("member", 1);
        member.addProperty("integral", 120);
        member.addProperty("allIntegral", 120);
        JsonObject rec = new JsonObject();
        // These fields are stored as ints; the record number and date below are stored as strings.
        for (String[] kv : new String[][]{{"memberId", "1"}, {"recordType", "1"}, {"drawerId", "1"},
                {"changeIntegral", "120"}, {"oldIntegral", "0"}, {"enterpriseId", "1"}}) {
            rec.addProperty(kv[0], Integer.parseInt(kv[1]));
        }
        rec.addProperty("recordNum", "LSSY2024");
        rec.addProperty("date", Db.now());
        Db.insert("integralRecord", rec);

        list = reopen(list);
        row(list, R.id.rv_member, 0).findViewById(R.id.ll_member).performClick();
        MemberAddActivity edit = next(list, MemberAddActivity.class);
        click(edit, R.id.ll_record);
        IntegralRecordListActivity records = next(edit, IntegralRecordListActivity.class);
        View r = row(records, R.id.rv_record, 0);
        assertEquals("LSSY2024", text(r, R.id.tv_num));
        // A positive change is shown with a plus sign.
        assertEquals("+120", text(r, R.id.tv_change_quantity));
    }

    @Test
    public void rankAddedAndGivesMembersTheirDiscount() throws Exception {
        Activity main = boss();
        MemberRankListActivity list = open(main, R.id.ll_manage, R.id.ll_member_rank, MemberRankListActivity.class);
        click(list, R.id.ll_add);
        MemberRankAddActivity add = next(list, MemberRankAddActivity.class);
        type(add, R.id.et_name, "金卡");
        type(add, R.id.et_rank_integral, "100");
        type(add, R.id.et_discount, "101");
        click(add, R.id.tv_complete);
        // A discount above 100 is refused; 90 then saves.
        assertEquals("会员等级折扣不能大于100%", toast());
        type(add, R.id.et_discount, "90");
        click(add, R.id.tv_complete);
        assertEquals("新增会员等级成功", toast());
        list = reopen(list);
        assertEquals("金卡", text(row(list, R.id.rv_memberrank, 0), R.id.tv_name));

        row(list, R.id.rv_memberrank, 0).findViewById(R.id.ll_member_rank).performClick();
        click(next(list, MemberRankAddActivity.class), R.id.ll_del);
        assertEquals("删除会员等级成功", toast());
        // After deleting the rank the list is empty.
        assertEquals(0, rows(reopen(list), R.id.rv_memberrank));
    }

    @Test
    public void warehouseAddedSearchedAndPicked() throws Exception {
        WarehouseListActivity list = open(boss(), R.id.ll_manage, R.id.ll_warehouse, WarehouseListActivity.class);
        click(list, R.id.ll_add);
        WarehouseAddActivity add = next(list, WarehouseAddActivity.class);
        click(add, R.id.tv_complete);
        assertEquals("请输入仓库名称", toast());
        type(add, R.id.et_name, "南仓");
        click(add, R.id.tv_complete);
        assertEquals("新增仓库成功", toast());
        // One warehouse comes from the screen and one from the endpoint; searching for 北 leaves
        // only the second.
        TestHttp.post("addWarehouse.do", "warehouseId", "0", "warehouseNum", "ck2", "warehouseName", "北仓",
                "enterpriseId", "1");

        list = reopen(list);
        assertEquals(2, rows(list, R.id.rv_warehouse));
        type(list, R.id.et_content, "北");
        click(list, R.id.iv_sel);
        assertEquals(1, rows(list, R.id.rv_warehouse));
        assertEquals("北仓", text(row(list, R.id.rv_warehouse, 0), R.id.tv_name));
    }

    // ------------------------------------------------------------------------------------------ rules

    private static String refusal(String endpoint, String... form) throws Exception {
        // TestHttp.post is expected to throw AssertionError when the server refuses; its message
        // is returned for the caller to match. An accepted post fails the test instead.
        try {
            TestHttp.post(endpoint, form);
        } catch (AssertionError refused) {
            return refused.getMessage();
        }
        throw new AssertionError(endpoint + " accepted");
    }

    @Test
    public void recordsThatBillsNameAreNotDeletedAndNumbersStayUnique() throws Exception {
        CustomerListActivity list = open(boss(), R.id.ll_manage, R.id.ll_customer, CustomerListActivity.class);
        // Customer 1 with number kh1, so the screen's new customer with kh1 is refused as a
        // duplicate.
        TestHttp.post("addCustomer.do", "customerId", "0", "customerNum", "kh1", "customerName", "李记", "enterpriseId", "1");
        TestHttp.post("addPayType.do", "payTypeName", "现金", "enterpriseId", "1");
        TestHttp.post("addMember.do", "memberId", "0", "memberName", "陈女士", "enterpriseId", "1");
        // With the super user as user 1, this clerk is user 2.
        TestHttp.post("addUser.do", "userNum", "clerk1", "userName", "小李", "password", "abc123", "enterpriseId", "1");
        click(list, R.id.ll_add);
        CustomerAddActivity add = next(list, CustomerAddActivity.class);
        type(add, R.id.et_num, "kh1");
        type(add, R.id.et_name, "张记");
        click(add, R.id.tv_complete);
        assertEquals("客户编号已存在", toast());

        // A money record naming customer 1 and account 1, which blocks deleting both the customer
        // and the account.
        Ledger.money(1, 7, "KHCZ1", Db.now(), Ledger.CUSTOMER, 1, 1, 0, 0, 50, 2, 2, "");
        JsonObject rec = new JsonObject();
        rec.addProperty("memberId", 1);
        rec.addProperty("enterpriseId", 1);
        // A bare integral record for member 1 is enough to block deleting that member.
        Db.insert("integralRecord", rec);
        list = reopen(list);
        row(list, R.id.rv_customer, 0).findViewById(R.id.ll_customer).performClick();
        CustomerAddActivity edit = next(list, CustomerAddActivity.class);
        click(edit, R.id.ll_del);
        assertEquals("该客户已有业务记录，不能删除，可停用", toast());
        // A refused delete keeps the edit screen open.
        assertFalse(edit.isFinishing());
        assertTrue(refusal("delPayType.do", "payTypeId", "1").contains("该账户已有收付款记录"));
        assertTrue(refusal("delMember.do", "memberId", "1").contains("该会员已有积分记录"));
        assertTrue(refusal("delUser.do", "userId", "2").contains("该用户已有单据"));
        assertTrue(refusal("delUser.do", "userId", "1").contains("店铺管理员不能删除"));
        // Customer 1 belongs to shop 1, so asking in shop 2's name gets the not-found reply.
        assertTrue(refusal("delCustomer.do", "customerId", "1", "enterpriseId", "2").contains("客户不存在"));
    }

    @Test
    public void stoppedRowsHideInManagementOnlyAndListsPageToTheirEnd() throws Exception {
        Activity main = boss();
        // valid 0 stops this supplier; management lists only valid ones, while picker mode
        // (activityType 1) lists both.
        TestHttp.post("addSupplier.do", "supplierNum", "gys1", "supplierName", "停用厂", "valid", "0", "enterpriseId", "1");
        TestHttp.post("addSupplier.do", "supplierNum", "gys2", "supplierName", "正常厂", "valid", "1", "enterpriseId", "1");
        SupplierListActivity manage = open(main, R.id.ll_manage, R.id.ll_supplier, SupplierListActivity.class);
        assertEquals(1, rows(manage, R.id.rv_supplier));
        assertEquals("正常厂", text(row(manage, R.id.rv_supplier, 0), R.id.tv_name));
        assertEquals(2, rows(start(SupplierListActivity.class, new Intent().putExtra("activityType", 1)),
                R.id.rv_supplier));

        // 25 warehouses with pages of 20: the first load shows 20 and one onLoad adds 5. The next
        // onLoad finds nothing more and adds a footer row (26), and a further onLoad changes
        // nothing.
        for (int i = 1; i <= 25; i++) {
            TestHttp.post("addWarehouse.do", "warehouseNum", "ck" + i, "warehouseName", "仓" + i, "enterpriseId", "1");
        }
        WarehouseListActivity list = start(WarehouseListActivity.class, new Intent());
        assertEquals(20, rows(list, R.id.rv_warehouse));
        list.onLoad();
        assertEquals(25, rows(list, R.id.rv_warehouse));
        list.onLoad();
        assertEquals("the end of the list shows its footer", 26, rows(list, R.id.rv_warehouse));
        list.onLoad();
        assertEquals(26, rows(list, R.id.rv_warehouse));
    }

    @Test
    public void membersTakeTheDiscountOfTheHighestValidRankTheirPointsReach() throws Exception {
        boss();
        // The member reaches both ranks at 120 points, but the 100-point rank is stopped (valid
        // 0), so the 50-point rank's 95% applies.
        TestHttp.post("addMemberRank.do", "rankName", "银卡", "rankIntegral", "50", "discount", "95", "valid", "1", "enterpriseId", "1");
        TestHttp.post("addMemberRank.do", "rankName", "金卡", "rankIntegral", "100", "discount", "90", "valid", "0", "enterpriseId", "1");
        TestHttp.post("addMember.do", "memberName", "老客", "enterpriseId", "1");
        TestHttp.post("addMember.do", "memberName", "新客", "enterpriseId", "1");
        // Member 2 is left with no points, so no rank applies and its discount is 100.
        Db.get("member", 1).addProperty("allIntegral", 120);

        MemberListActivity picker = start(MemberListActivity.class, new Intent().putExtra("activityType", 1));
        assertEquals("会员等级:银卡(95%)", text(row(picker, R.id.rv_member, 0), R.id.tv_rank));
        row(picker, R.id.rv_member, 1).findViewById(R.id.ll_member).performClick();
        MemberBean fresh = (MemberBean) shadowOf(picker).getResultIntent().getSerializableExtra("member");
        assertEquals("新客", fresh.getMemberName());
        assertEquals("no rank, no discount", 100, fresh.getDiscount());
    }

    @Test
    public void aRoleWithoutShopAuthorityEditsPartnersButNotTheirStateNorStaff() throws Exception {
        Activity boss = boss();
        // This role becomes role 2 and is given to buyer1, so deleting it is refused because it is
        // assigned.
        role("采购员", "supplierAuthority", "purchaseAuthority");
        TestHttp.post("addUser.do", "userNum", "buyer1", "userName", "小赵", "password", "abc123", "authorityId", "2",
                "enterpriseId", "1");
        TestHttp.post("addSupplier.do", "supplierNum", "gys1", "supplierName", "华东纺织", "enterpriseId", "1");
        AuthorityListActivity roles = open(boss, R.id.ll_me, R.id.ll_authority, AuthorityListActivity.class);
        row(roles, R.id.rv_authority, 1).findViewById(R.id.ll_authority).performClick();
        AuthorityAddActivity role = next(roles, AuthorityAddActivity.class);
        click(role, R.id.ll_del);
        assertEquals("该权限已分配给用户，不能删除", toast());

        Activity buyer = login("buyer1", "abc123");
        SupplierListActivity list = open(buyer, R.id.ll_manage, R.id.ll_supplier, SupplierListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_add).getVisibility());
        row(list, R.id.rv_supplier, 0).findViewById(R.id.ll_supplier).performClick();
        SupplierAddActivity edit = next(list, SupplierAddActivity.class);
        // Without shop authority the edit screen hides the valid switch and the delete button.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_valid).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_del).getVisibility());
        // The Me tab's user entry is refused with a toast, and nothing starts.
        click(buyer, R.id.ll_me);
        click(buyer, R.id.ll_user);
        assertEquals("权限不足", toast());
    }

    @Test
    public void scanPaymentIsADefaultOnlyForABoundAccount() throws Exception {
        boss();
        TestHttp.post("addPayType.do", "payTypeName", "支付宝", "defaultPayment", "0", "enterpriseId", "1");
        // Default payment 4 is refused while the account is unbound. After setPayToken binds it
        // (bindType 1), option 4 on the screen saves, and the database holds 4.
        assertTrue(refusal("setPayType.do", "payTypeId", "1", "payTypeName", "支付宝", "defaultPayment", "4")
                .contains("默认支付方式无效"));
        TestHttp.post("setPayToken.do", "bindType", "1", "payTypeId", "1", "app_auth_code", "token-1");

        PayTypeListActivity list = start(PayTypeListActivity.class, new Intent());
        row(list, R.id.rv_paytype, 0).findViewById(R.id.ll_paytype).performClick();
        PayTypeAddActivity edit = next(list, PayTypeAddActivity.class);
        click(edit, R.id.ll_default_payment);
        choose(4);
        assertEquals("支付宝扫码", text(edit, R.id.tv_default_payment));
        click(edit, R.id.tv_complete);
        assertEquals("修改收付款账户成功", toast());
        assertEquals(4, Db.i(Db.get("payType", 1), "defaultPayment"));
    }
}
