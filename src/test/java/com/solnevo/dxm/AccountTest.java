/*
 * Drives the app's account, shop, profile, update, home, about and video screens end to end under
 * Robolectric, against a stub server whose files live under serverData(). Each job test walks
 * through a screen the way a user would. Each rule test pins down a permission or a validation,
 * often by also calling the server directly through TestHttp and refused. Server files that the
 * tests write are deleted before and after every test, so no test sees another test's banner,
 * videos or offered APKs.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevo.dxm.activity.main.AboutActivity;
import com.solnevo.dxm.activity.main.LoginActivity;
import com.solnevo.dxm.activity.main.MainActivity;
import com.solnevo.dxm.activity.main.fragment.HomeFragment;
import com.solnevo.dxm.activity.main.fragment.MeFragment;
import com.solnevo.dxm.activity.material.EnterpriseAddActivity;
import com.solnevo.dxm.activity.material.SetPassWordActivity;
import com.solnevo.dxm.activity.material.UserAddActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.VideoListActivity;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.view.CheckDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Join a shop, reset a password, shop data, my profile, update, home, about, videos,
 *  only-enabled switch; then the rules they rest on. */
public class AccountTest extends AppTestBase {

    /**
     * This is the account number of the shop admin, registered with "secret1" in every test that
     * uses it.
     */
    private static final String ADMIN = "13700000001";
    /**
     * These are the files under serverData() that tests create. Deleting them keeps one test's
     * banner, videos, properties or offered APKs from reaching the next test.
     */
    private static final String[] CONTENT = {"app/dxm-2.apk", "app/dxm-1.apk", "banner.json", "video.json",
            "server.properties"};

    /**
     * Runs both before and after each test, so every test starts clean even if an earlier one
     * failed partway. deleteIfExists ignores files that were never written.
     */
    @Before
    @After
    public void removeServerContent() throws Exception {
        for (String f : CONTENT) {
            Files.deleteIfExists(serverData().resolve(f));
        }
    }

    // ------------------------------------------------------------------------------------------------- jobs

    @Test
    public void joinShopWithInviteCode() throws Exception {
        registerShop(ADMIN, "secret1");
        Activity main = login(ADMIN, "secret1");
        click(main, R.id.ll_me);
        // The Me tab shows the code behind the label 店铺邀请码:, which is stripped off to leave the
        // raw code to type in.
        String code = text(fragment(main, MeFragment.class).getView(), R.id.tv_share_code).replace("店铺邀请码:", "");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_join);
        UserAddActivity join = next(login, UserAddActivity.class);
        fillUser(join, "13700000002", "小王", "secret2");
        click(join, R.id.tv_complete);
        // Submitting without an invite code keeps the screen open and prompts for the code.
        assertEquals("请确认店铺邀请码", toast());

        type(join, R.id.et_share_code, code);
        click(join, R.id.tv_complete);
        assertTrue(join.isFinishing());
        // The new account is tied to shop 1, the shop registered above, and it is not a super
        // user.
        JsonObject u = Db.first("user", x -> Db.s(x, "userNum").equals("13700000002"));
        assertEquals(1, Db.i(u, "enterpriseId"));
        assertEquals(0, Db.i(u, "superUser"));
        // Logging in as the new user shows his own name next to the inviting shop's name in the Me
        // header.
        assertEquals("小王/测试店", meHeader(login("13700000002", "secret2")));
    }

    @Test
    public void resetPasswordBySms() throws Exception {
        registerShop(ADMIN, "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_forget);
        SetPassWordActivity reset = next(login, SetPassWordActivity.class);
        type(reset, R.id.et_phone, ADMIN);
        // Asks for an SMS code for the typed phone. smsCode(ADMIN) later reads the code that was
        // sent.
        click(reset, R.id.tv_down_time);
        type(reset, R.id.et_password, "newpass1");
        // A wrong code is refused and the password stays unchanged.
        type(reset, R.id.et_code, "000000");
        click(reset, R.id.tv_complete);
        assertEquals("验证码错误", toast());

        type(reset, R.id.et_code, smsCode(ADMIN));
        click(reset, R.id.tv_complete);
        assertEquals("密码修改成功", toast());
        assertTrue(reset.isFinishing());
        // Logging in with the new password succeeds, which proves the change was stored.
        assertEquals("管理员/测试店", meHeader(login(ADMIN, "newpass1")));
    }

    @Test
    public void editShopThenClearAllData() throws Exception {
        registerShop(ADMIN, "secret1");
        Activity main = login(ADMIN, "secret1");
        EnterpriseAddActivity shop = me(main, R.id.ll_enterprise, EnterpriseAddActivity.class);
        assertEquals("测试店", text(shop, R.id.et_name));
        // Clearing the address makes the save refuse with a toast.
        type(shop, R.id.et_address, "");
        click(shop, R.id.tv_complete);
        assertEquals("请输入有效的店铺地址", toast());

        type(shop, R.id.et_address, "人民路8号");
        type(shop, R.id.et_name, "小林百货");
        click(shop, R.id.tv_complete);
        assertTrue(shop.isFinishing());
        // The new name is stored on shop 1.
        assertEquals("小林百货", Db.s(Db.get("enterprise", 1), "enterpriseName"));

        shop = me(main, R.id.ll_enterprise, EnterpriseAddActivity.class);
        click(shop, R.id.ll_clear);
        // The clear entry opens a confirmation dialog. Ticking cb_all_clear asks for a full clear,
        // unlike the bills-only clear in clearingNeedsSuperUserAndKeepsMasterDataWhenPartial.
        Dialog check = ShadowDialog.getLatestDialog();
        ((CheckBox) check.findViewById(R.id.cb_all_clear)).setChecked(true);
        check.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("店铺数据已全部清空", toast());
        // A full clear resets the stored shop id to 0, whereas the bills-only clear keeps it at 1.
        assertEquals(0, KBSpreferences.getEnterpriseId());
    }

    @Test
    public void myProfileWithPhotoFromGallery() throws Exception {
        registerShop(ADMIN, "secret1");
        // The main screen's controller is kept so the test can pause and stop main while the
        // profile is in front, then restart it below, as Android would.
        ActivityController<MainActivity> screen = loginKeepingMain(ADMIN, "secret1");
        Activity main = screen.get();
        UserAddActivity profile = me(main, R.id.ll_my_profile, UserAddActivity.class);
        screen.pause().stop();
        // On one's own profile the account number cannot be edited.
        assertFalse(profile.findViewById(R.id.et_num).isEnabled());
        click(profile, R.id.iv_photo);
        // Tapping the photo opens a popup window, and its album button starts a gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pop_album).performClick();
        ShadowActivity sa = shadowOf(profile);
        Intent pick = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a picked image makes the screen start a crop intent on that image.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = sa.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so a small JPEG is placed at small.jpg in external
        // storage before that result is delivered.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "small.jpg"));
        sa.receiveResult(crop, Activity.RESULT_OK, null);

        type(profile, R.id.et_name, "林老板");
        type(profile, R.id.et_phone, "13911112222");
        // A confirmation that differs from the account's password "secret1" is refused. Repeating
        // "secret1" lets the save go through.
        type(profile, R.id.et_password_again, "secret9");
        click(profile, R.id.tv_complete);
        assertEquals("请确认用户密码", toast());
        type(profile, R.id.et_password_again, "secret1");
        click(profile, R.id.tv_complete);
        assertTrue(profile.isFinishing());
        JsonObject u = Db.get("user", 1);
        // The uploaded photo gets a name of the form user_<digits>.jpg, and the image host serves
        // it with status 200.
        assertTrue(Db.s(u, "userPhoto").matches("user_\\d+\\.jpg"));
        assertEquals(200, status("http://images.example:8080/imgs/" + Db.s(u, "userPhoto")));

        // Restarting and resuming main, as happens on return from the profile, refreshes the Me
        // header with the new name.
        screen.restart().resume();
        idle();
        assertEquals("林老板/测试店", meHeader(main));
        profile = me(main, R.id.ll_my_profile, UserAddActivity.class);
        assertEquals("林老板", text(profile, R.id.et_name));
        assertEquals("13911112222", text(profile, R.id.et_phone));
        // Saving again with nothing changed finishes the screen and leaves the user record equal
        // to u, photo name included.
        click(profile, R.id.tv_complete);
        assertTrue(profile.isFinishing());
        assertEquals(u, Db.get("user", 1));
    }

    @Test
    public void updateDownloadsAndOpensTheInstaller() throws Exception {
        registerShop(ADMIN, "secret1");
        // The signer bytes {1, 2, 3} match those offerUpdate gives the installed app, so this APK
        // passes the signer check.
        File apk = offerUpdate("dxm-2.apk", "com.solnevo.dxm", new byte[]{1, 2, 3});
        // Without install permission, confirming the update first sends the user to the
        // unknown-sources settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainActivity main = (MainActivity) login(ADMIN, "secret1");
        tap(dialog("发现最新版本，是否立即更新"), R.id.tv_confirm);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Granting permission and returning from settings lets the download continue. waitForStart
        // polls because the install intent only comes after the download.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);

        Intent install = waitForStart(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed to the installer through the app's FileProvider authority.
        assertEquals("com.solnevo.dxm.fileProvider", install.getData().getAuthority());
        // The downloaded copy stays on disk for the installer to read.
        assertTrue(apk.isFile());
    }

    @Test
    public void homeShowsBannerTodayTotalsAndCharts() throws Exception {
        seedShopWithBills();
        Files.write(serverData().resolve("banner.json"),
                "[{\"bannerImgs\":\"b1.png\",\"bannerUrl\":\"http://shop.example:8080/a\"}]".getBytes(StandardCharsets.UTF_8));
        // loginAsync answers network calls on their own threads, so the banner and totals below
        // are polled with waitFor rather than read at once.
        Activity main = loginAsync(ADMIN, "secret1");
        View home = fragment(main, HomeFragment.class).getView();
        // The banner's RecyclerView is the first child of bl_head.
        RecyclerView banner = (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.bl_head)).getChildAt(0);
        waitFor(() -> banner.getChildCount() > 0 && "1".equals(text(home, R.id.tv_all_long_1))
                && "2".equals(text(home, R.id.tv_all_long)));
        // Net quantity 2.0 is the 3 sold minus the 1 returned. The total 10.00 is the 15 sold
        // minus the 5 returned.
        assertEquals("2.0", text(home, R.id.tv_all_quantity));
        assertEquals("10.00", text(home, R.id.tv_all_price));
        banner.getChildAt(0).findViewById(R.id.image).performClick();
        // Clicking the banner image opens its bannerUrl.
        assertEquals("http://shop.example:8080/a", shadowOf(main).getNextStartedActivity().getDataString());

        ((RadioButton) home.findViewById(R.id.rb_ml_sale)).setChecked(true);
        View sale = home.findViewById(R.id.btv_year);
        // Today's profit is (5 − 2) × 3 − (5 − 2) × 1 = 9 − 3 = 6.00, so the return is counted
        // against the sale.
        waitFor(() -> tapToday(sale).equals("销售毛利:6.00"));
        ((RadioButton) home.findViewById(R.id.rb_retail)).setChecked(true);
        // The retail button reveals the retail panel, while tv_all_long_1 still shows 1.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_retail_data).getVisibility());
        assertEquals("1", text(home, R.id.tv_all_long_1));
        ((RadioButton) home.findViewById(R.id.rb_price_retail)).setChecked(true);
        View retail = home.findViewById(R.id.btv_year_r);
        // Today's retail revenue is 2 × 3.5 = 7.00.
        waitFor(() -> tapToday(retail).equals("零售额:7.00"));
    }

    @Test
    public void aboutShowsServiceContactsThenLogOut() throws Exception {
        registerShop(ADMIN, "secret1");
        Files.write(serverData().resolve("server.properties"),
                "call=400-800-1234\nim1=123456\ncopyright=DXM\n".getBytes(StandardCharsets.UTF_8));
        Activity main = login(ADMIN, "secret1");
        AboutActivity about = me(main, R.id.ll_about, AboutActivity.class);
        assertEquals("客服电话:400-800-1234", text(about, R.id.tv_call));
        assertEquals("客服QQ:123456", text(about, R.id.tv_im1));
        assertEquals("Copyright by DXM", text(about, R.id.tv_copyright));
        // The version line shows the installed version name, which is 1.0 here.
        assertEquals("当前版本号:1.0", text(about, R.id.tv_version));

        // Logging out finishes main and opens the login screen.
        fragment(main, MeFragment.class).getView().findViewById(R.id.tv_logout).performClick();
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    @Test
    public void videosListAndOpen() throws Exception {
        registerShop(ADMIN, "secret1");
        Activity main = login(ADMIN, "secret1");
        me(main, R.id.ll_video, VideoListActivity.class);
        // Without video.json the list is empty, and the screen says there are no tutorials.
        assertEquals("暂无视频教程", toast());

        Files.write(serverData().resolve("video.json"), ("[{\"title\":\"入门\",\"remark\":\"三分钟上手\","
                + "\"url\":\"http://shop.example:8080/v1.mp4\",\"videoType\":0},{\"title\":\"旧版\",\"remark\":\"\","
                + "\"url\":\"http://shop.example:8080/v0.mp4\",\"videoType\":1}]").getBytes(StandardCharsets.UTF_8));
        VideoListActivity videos = me(main, R.id.ll_video, VideoListActivity.class);
        RecyclerView list = videos.findViewById(R.id.rv_video);
        // Of the two entries, only 入门 (the one with videoType 0) is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        // Load-more must not add duplicates, so the list still holds one item afterwards.
        videos.onLoad();
        idle();
        assertEquals("load-more asks for the next page", 1, list.getAdapter().getItemCount());
        assertEquals("入门", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).findViewById(R.id.ll_video).performClick();
        // Tapping an entry opens its url.
        assertEquals("http://shop.example:8080/v1.mp4", shadowOf(videos).getNextStartedActivity().getDataString());
    }

    @Test
    public void onlyEnabledSwitchFiltersLists() throws Exception {
        registerShop(ADMIN, "secret1");
        // A disabled user (valid "0") is added alongside the admin.
        addUser("13700000003", "停用员工", "0", "0");
        Activity main = login(ADMIN, "secret1");
        UserListActivity users = me(main, R.id.ll_user, UserListActivity.class);
        // With the switch on, which is its starting state, only the enabled admin is listed.
        assertEquals(1, ((RecyclerView) users.findViewById(R.id.rv_user)).getAdapter().getItemCount());

        Switch seeStop = fragment(main, MeFragment.class).getView().findViewById(R.id.sh_see_stop);
        assertTrue(seeStop.isChecked());
        seeStop.setChecked(false);
        // Turning the switch off stores 0, and after that the user list includes the disabled user
        // too.
        assertEquals(0, KBSpreferences.getSeeStop());
        users = me(main, R.id.ll_user, UserListActivity.class);
        assertEquals(2, ((RecyclerView) users.findViewById(R.id.rv_user)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------------------------------------ rules

    /** The invite code: an unknown one is refused; the joined user gets the shop of the code, no role, active. */
    @Test
    public void joiningNeedsAValidCodeAndAFreeAccount() throws Exception {
        registerShop(ADMIN, "secret1");
        // The shareCode extra prefills the code field.
        UserAddActivity join = start(UserAddActivity.class, new Intent().putExtra("activityType", 0)
                .putExtra("shareCode", "ZZZZZZ"));
        assertEquals("ZZZZZZ", text(join, R.id.et_share_code));
        fillUser(join, "13700000002", "小王", "secret2");
        click(join, R.id.tv_complete);
        // A code that belongs to no shop is refused.
        assertEquals("店铺邀请码无效", toast());
        type(join, R.id.et_share_code, Db.s(Db.get("enterprise", 1), "shareCode"));
        // A valid code combined with an account number that is already taken is refused, and the
        // screen stays open.
        type(join, R.id.et_num, ADMIN);
        click(join, R.id.tv_complete);
        assertEquals("账号已存在", toast());
        assertFalse(join.isFinishing());
        type(join, R.id.et_num, "13700000002");
        click(join, R.id.tv_complete);
        // Logging in over HTTP shows that the joined user has productAuthority 0 and valid 1.
        JsonObject u = TestHttp.post("loginByUserNum.do", "userNum", "13700000002", "password", "secret2")
                .getAsJsonObject("data");
        assertEquals(0, u.get("productAuthority").getAsInt());
        assertEquals(1, u.get("valid").getAsInt());
    }

    /** SMS reset: the phone must be the one the code went to; the server takes the code that went to it, only once
     *  and only for a phone bound to an account. */
    @Test
    public void passwordResetNeedsTheCodesPhoneAndAFreshCode() throws Exception {
        registerShop(ADMIN, "secret1");
        SetPassWordActivity reset = start(SetPassWordActivity.class, new Intent());
        type(reset, R.id.et_phone, ADMIN);
        // The code is sent to ADMIN. Changing the phone afterwards makes the screen refuse, even
        // with the right code.
        click(reset, R.id.tv_down_time);
        type(reset, R.id.et_phone, "13700000009");
        type(reset, R.id.et_code, smsCode(ADMIN));
        type(reset, R.id.et_password, "newpass1");
        click(reset, R.id.tv_complete);
        assertEquals("请验证手机号", toast());

        // The server refuses a phone that is bound to no account.
        assertEquals("该手机号未绑定账号", refused("setPassWord.do", "phone", "13700000009", "password", "newpass1"));
        // The code is read first. A call without it is refused as expired, the code then works
        // once, and a second use of it is refused.
        String code = smsCode(ADMIN);
        assertEquals("验证码已失效，请重新获取", refused("setPassWord.do", "phone", ADMIN, "password", "newpass1"));
        TestHttp.post("setPassWord.do", "phone", ADMIN, "password", "newpass1", "code", code);
        assertEquals("验证码已失效，请重新获取",
                refused("setPassWord.do", "phone", ADMIN, "password", "newpass2", "code", code));
        // Only the first reset took effect.
        assertEquals("newpass1", Db.s(Db.get("user", 1), "password"));
    }

    /** Clearing: only the super user, even with the shop authority; bills only keeps master data. */
    @Test
    public void clearingNeedsSuperUserAndKeepsMasterDataWhenPartial() throws Exception {
        seedShopWithBills();
        // An authority carrying the shop authority (enterpriseAuthority 1) is added and a new user
        // is created. That user is still not the super user.
        TestHttp.post("addAuthority.do", "enterpriseId", "1", "authorityId", "0", "authorityName", "店长",
                "enterpriseAuthority", "1");
        addUser("13700000004", "店长", "2", "1");
        Activity main = login("13700000004", "secret4");
        EnterpriseAddActivity shop = me(main, R.id.ll_enterprise, EnterpriseAddActivity.class);
        click(shop, R.id.ll_clear);
        // Clearing is refused with a toast, no CheckDialog opens, and the two sale bills remain.
        assertEquals("权限不足，仅管理员可清空数据！", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CheckDialog);
        assertEquals(2, Db.shop("sale", 1).size());

        main = login(ADMIN, "secret1");
        shop = me(main, R.id.ll_enterprise, EnterpriseAddActivity.class);
        click(shop, R.id.ll_clear);
        // Confirming without ticking cb_all_clear asks for the bills-only clear.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_confirm);
        assertEquals("单据及库存数据已清空", toast());
        // Sales, retail and stock are emptied, while the product and the stored shop id 1 remain.
        assertTrue(Db.shop("sale", 1).isEmpty() && Db.shop("retail", 1).isEmpty() && Db.shop("stock", 1).isEmpty());
        assertEquals(1, Db.shop("product", 1).size());
        assertEquals(1, KBSpreferences.getEnterpriseId());
    }

    /** Shop data: a user without the shop authority sees it read-only, and the server refuses his change. */
    @Test
    public void shopDataIsReadOnlyWithoutShopAuthority() throws Exception {
        registerShop(ADMIN, "secret1");
        // Per the rule above, authorityId "0" leaves this user without the shop authority, and
        // valid "1" keeps him active.
        addUser("13700000005", "店员", "0", "1");
        Activity main = login("13700000005", "secret5");
        EnterpriseAddActivity shop = me(main, R.id.ll_enterprise, EnterpriseAddActivity.class);
        // The save button is hidden and the name field is disabled.
        assertEquals(View.GONE, shop.findViewById(R.id.tv_complete).getVisibility());
        assertFalse(shop.findViewById(R.id.et_name).isEnabled());
        // The server also refuses the same change when it is called directly.
        assertEquals("权限不足，无法修改店铺资料", refused("setEnterprise.do", "enterpriseId", "1", "userId", "2",
                "enterpriseName", "改名"));
    }

    /** Update integrity: an APK not signed like the installed app is deleted and never installed; no APK on the
     *  server, or one not newer than the installed version, brings no dialog. */
    @Test
    public void updateRefusesForeignApkAndOffersOnlyNewerVersions() throws Exception {
        registerShop(ADMIN, "secret1");
        // dxm-1.apk is not newer than the installed version, so login shows no update dialog.
        offerUpdate("dxm-1.apk", "com.solnevo.dxm", new byte[]{1});
        login(ADMIN, "secret1");
        assertNull(dialog("发现最新版本，是否立即更新"));
        // The file is removed so that only dxm-2.apk is on offer at the next login.
        Files.delete(serverData().resolve("app/dxm-1.apk"));

        // The signer {9, 9} differs from the installed app's {1, 2, 3}, so the download ends in
        // 下载失败, the file is deleted and no installer starts.
        File apk = offerUpdate("dxm-2.apk", "com.solnevo.dxm", new byte[]{9, 9});
        MainActivity main = (MainActivity) login(ADMIN, "secret1");
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(dialog("发现最新版本，是否立即更新"), R.id.tv_confirm);
        waitFor(() -> "下载失败".equals(toast()));
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Home: totals and charts count returns against sales; without sale or finance authority the charts stay
     *  empty and cannot be switched; the profit series needs the cost authority. */
    @Test
    public void homeChartsFollowAuthorities() throws Exception {
        seedShopWithBills();
        // Two authorities are added: one with saleAuthority only and one with stockAuthority only.
        TestHttp.post("addAuthority.do", "enterpriseId", "1", "authorityId", "0", "authorityName", "销售",
                "saleAuthority", "1");
        TestHttp.post("addAuthority.do", "enterpriseId", "1", "authorityId", "0", "authorityName", "库管",
                "stockAuthority", "1");
        addUser("13700000006", "销售员", "2", "1");
        addUser("13700000007", "库管员", "3", "1");

        // The sales user lacks the cost authority, so the profit series is refused and the chart
        // stays on quantity: 3 sold minus 1 returned gives 2.00.
        View home = fragment(login("13700000006", "secret6"), HomeFragment.class).getView();
        ((RadioButton) home.findViewById(R.id.rb_ml_sale)).setChecked(true);
        assertEquals("权限不足", toast());
        assertEquals("销售数量:2.00", tapToday(home.findViewById(R.id.btv_year)));

        // The stock user has neither sale nor finance authority, so switching is refused and the
        // chart shows nothing for today.
        home = fragment(login("13700000007", "secret7"), HomeFragment.class).getView();
        ((RadioButton) home.findViewById(R.id.rb_price_sale)).setChecked(true);
        assertEquals("权限不足", toast());
        assertEquals("", tapToday(home.findViewById(R.id.btv_year)));
    }

    // ---------------------------------------------------------------------------------------------- helpers

    /** Opens the Me tab and one of its entries. */
    private static <T extends Activity> T me(Activity main, int entry, Class<T> screen) {
        // The Me tab is opened first so the fragment's view exists before its entry is clicked.
        // idle runs pending work before next looks for the screen that was started.
        click(main, R.id.ll_me);
        fragment(main, MeFragment.class).getView().findViewById(entry).performClick();
        idle();
        return next(main, screen);
    }

    /** The Me tab's header: the user's name and shop. */
    private static String meHeader(Activity main) {
        click(main, R.id.ll_me);
        View me = fragment(main, MeFragment.class).getView();
        // For example, this gives "小王/测试店" for the joined user in joinShopWithInviteCode.
        return text(me, R.id.tv_name) + "/" + text(me, R.id.tv_enterprise_name);
    }

    private static Fragment fragment(Activity main, Class<? extends Fragment> tab) {
        // Returns the first fragment of the given class. If none is found, it fails with an
        // AssertionError that names the missing tab, instead of a later NullPointerException.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Both overloads cast to TextView, so the id must name a TextView or a subclass such as
     * EditText.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The password is typed into both fields so the confirmation always matches.
     */
    private static void fillUser(Activity a, String num, String name, String password) {
        type(a, R.id.et_num, num);
        type(a, R.id.et_name, name);
        type(a, R.id.et_password, password);
        type(a, R.id.et_password_again, password);
    }

    /** Adds a user of shop 1 as an admin would (password "secret" + the account's last digit). */
    private static void addUser(String num, String name, String authorityId, String valid) throws Exception {
        // For example, "13700000004" ends in 4, so its password is "secret4", which is what the
        // tests log in with.
        TestHttp.post("addUser.do", "enterpriseId", "1", "userId", "0", "userNum", num, "userName", name,
                "password", "secret" + num.charAt(num.length() - 1), "authorityId", authorityId, "valid", valid);
    }

    /** The refusal message of a call the server must refuse. */
    private static String refused(String endpoint, String... kv) throws Exception {
        // TestHttp.post signals a refusal by throwing AssertionError, and the regex keeps just the
        // data string. A message containing "data":"账号已存在" yields 账号已存在.
        try {
            TestHttp.post(endpoint, kv);
        } catch (AssertionError e) {
            return e.getMessage().replaceAll(".*\"data\":\"([^\"]*)\".*", "$1");
        }
        // This line is reached only when the call succeeded, which fails the test.
        throw new AssertionError(endpoint + " was accepted");
    }

    private static int status(String url) throws Exception {
        // Only the status code is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        return c.getResponseCode();
    }

    private static void writeJpeg(File f) throws Exception {
        // The folder is created first because FileOutputStream fails if it is missing. The image
        // is a 40×40 bitmap of a single colour, saved at JPEG quality 90.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A shop with a supplier, customer, warehouse, account and product (bought at 2) and, today: a sale of 3 at 5, a
     *  return of 1 at 5 and a retail sale of 2 at 3.5. */
    private static void seedShopWithBills() throws Exception {
        registerShop(ADMIN, "secret1");
        TestHttp.post("addSupplier.do", "enterpriseId", "1", "supplierId", "0", "supplierNum", "gys00000001",
                "supplierName", "华丰食品", "valid", "1");
        TestHttp.post("addCustomer.do", "enterpriseId", "1", "customerId", "0", "customerNum", "kh00000001",
                "customerName", "王记超市", "valid", "1");
        TestHttp.post("addWarehouse.do", "enterpriseId", "1", "warehouseId", "0", "warehouseNum", "ck00000001",
                "warehouseName", "一号仓", "valid", "1");
        TestHttp.post("addProductType.do", "enterpriseId", "1", "parentId", "0", "productTypeName", "饮料", "valid", "1");
        TestHttp.post("addProduct.do", "enterpriseId", "1", "productId", "0", "productNum", "sp00000001",
                "productName", "矿泉水", "productTypeId", "1", "unit", "瓶", "buyPrice", "2", "salePrice", "5",
                "retailPrice", "3.5", "valid", "1");
        TestHttp.post("addPayType.do", "enterpriseId", "1", "payTypeId", "0", "payTypeName", "现金", "comment", "",
                "valid", "1", "defaultPayment", "0", "payQr", "");
        // Each bill has one line for product 1, with %s for the count and the unit price.
        // payablePrice equals count × price, e.g. 10 × 2 = 20 for the purchase that stocks the
        // warehouse.
        String line = "[{\"productId\":1,\"productName\":\"矿泉水\",\"num\":%s,\"originalPrice\":%s}]";
        TestHttp.post("addPurchaseBill.do", "purchaseNum", "CG1", "purchaseDate", Db.now(), "supplierId", "1",
                "purchaseType", "1", "warehouseId", "1", "enterpriseId", "1", "payablePrice", "20", "payment", "0",
                "orderDetails", String.format(line, "10", "2"));
        TestHttp.post("addSaleBill.do", "saleNum", "XS1", "saleDate", Db.now(), "customerId", "1", "saleType", "1",
                "warehouseId", "1", "enterpriseId", "1", "payablePrice", "15", "payment", "0",
                "orderDetails", String.format(line, "3", "5"));
        // saleType -1 makes XS2 the return of 1 at 5.
        TestHttp.post("addSaleBill.do", "saleNum", "XS2", "saleDate", Db.now(), "customerId", "1", "saleType", "-1",
                "warehouseId", "1", "enterpriseId", "1", "payablePrice", "5", "payment", "0",
                "orderDetails", String.format(line, "1", "5"));
        TestHttp.post("addRetailBill.do", "retailNum", "LS1", "retailDate", Db.now(), "customerId", "1",
                "retailType", "1", "warehouseId", "1", "payTypeId", "1", "enterpriseId", "1", "payablePrice", "7",
                "payment", "0", "orderDetails", String.format(line, "2", "3.5"));
    }

    /** Puts an APK on offer in the server's data folder and tells the package manager what the system would read
     *  from the downloaded copy: its package and its signer (the installed app's, for com.solnevo.dxm). */
    private static File offerUpdate(String name, String packageName, byte[] signer) throws Exception {
        Files.createDirectories(serverData().resolve("app"));
        Files.write(serverData().resolve("app").resolve(name), new byte[]{'P', 'K', 3, 4});
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The installed app's signature is fixed to {1, 2, 3}, which is the signer that counts as
        // matching.
        shadowOf(pm).getInternalMutablePackageInfo("com.solnevo.dxm").signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // This is the download path under external storage. Archive info is registered for it so
        // the package manager reports packageName and signer for that file. The returned file does
        // not exist until the app downloads it.
        File apk = new File(new File(Environment.getExternalStorageDirectory(), "download"), name);
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = new Signature[]{new Signature(signer)};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    /** The shown dialog whose message is the given text, or null. */
    private static Dialog dialog(String message) {
        // Dialogs that lack tv_message or are no longer showing are skipped, and the first match
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(R.id.tv_message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Taps the chart's x-axis under its last day (today); returns the toast it shows ("" = none). */
    private static String tapToday(View chart) {
        // Clearing toasts first keeps an older toast from being taken as the chart's answer.
        ShadowToast.reset();
        // x sits 10 dp plus 2 px left of the right edge, and y sits 2 px above the bottom. For
        // example, width 480 at density 1.5 gives x = 480 − 15 − 2 = 463.
        float density = chart.getResources().getDisplayMetrics().density;
        float x = chart.getWidth() - 10 * density - 2;
        float y = chart.getHeight() - 2;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return toast() == null ? "" : toast();
    }

    private static Intent waitForStart(Activity a) {
        // A one-slot array lets the lambda store the intent it found, because captured locals must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Logs in as login() does but keeps the main screen's controller, to pause and resume it as Android does
     *  while a screen it opened is in front. */
    private static ActivityController<MainActivity> loginKeepingMain(String userNum, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, userNum);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // Builds main from the intent that login started. setup takes it through create, start and
        // resume, and the returned controller can pause it later.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        idle();
        return main;
    }

    /** Logs in with the network answered on its own threads, as on a device (the home tab asks for its banner
     *  before its adapter exists, so its answer must come later). */
    private static Activity loginAsync(String userNum, String password) {
        // Clears the RxJava and RxAndroid scheduler overrides, so network answers arrive on real
        // background threads for the rest of the test.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, userNum);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // The main intent comes only after the login answer arrives, so the test polls for it.
        Intent main = waitForStart(login);
        return start(MainActivity.class, main);
    }
}
