/*
 * Drives the app's entry screens through Robolectric: the intro screen, shop registration, login,
 * the expiry reminder shown after login, and the back-key warning on the main screen. Each test
 * starts a screen with start, acts on it with click and type, and follows the next screen with
 * next, all inherited from AppTestBase. The tests after the first two create their shop with
 * registerShop and then log in. Each uses its own phone number, and the numbers differ only in the
 * last digit.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solnevo.dxm.activity.main.LoadActivity;
import com.solnevo.dxm.activity.main.LoginActivity;
import com.solnevo.dxm.activity.material.EnterpriseAddActivity;
import com.solnevo.dxm.base.MyApplication;
import com.solnevo.dxm.view.TextDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intro, register a shop, log in, the expiry reminder, exit. */
public class StartTest extends AppTestBase {

    /**
     * Tapping tv_start on the intro screen must lead straight to the login screen.
     */
    @Test
    public void introOpensLogin() {
        LoadActivity load = start(LoadActivity.class, new Intent());
        click(load, R.id.tv_start);
        next(load, LoginActivity.class);
    }

    /**
     * Registration is submitted three times: with mismatched passwords, then with matching ones
     * but no SMS code, then with the code. Only the last submission finishes the screen, and the
     * new shop's name then shows on the me page after login.
     */
    @Test
    public void registerShopRefusesDifferentPasswordsAndMissingCodeThenCreatesIt() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.tv_register);
        EnterpriseAddActivity add = next(login, EnterpriseAddActivity.class);
        type(add, R.id.et_name, "小林百货");
        type(add, R.id.et_phone, "13800000001");
        type(add, R.id.et_num, "13800000001");
        type(add, R.id.et_address, "中山路1号");
        type(add, R.id.et_password, "secret1");
        type(add, R.id.et_password_again, "secret2");
        ((CheckBox) add.findViewById(R.id.cb_agreement)).setChecked(true);
        click(add, R.id.tv_complete);
        assertEquals("请确认管理员密码", toast());
        assertTrue(!add.isFinishing());

        type(add, R.id.et_password_again, "secret1");
        click(add, R.id.tv_complete);
        assertEquals("验证码错误", toast());
        assertTrue(!add.isFinishing());

        // The code is requested through tv_down_time before smsCode reads it for the same number.
        click(add, R.id.tv_down_time);
        type(add, R.id.et_code, smsCode("13800000001"));
        click(add, R.id.tv_complete);
        assertTrue(add.isFinishing());

        // Logging in with the number and password just registered shows the shop exists, and the
        // me tab displays its name.
        Activity main = login("13800000001", "secret1");
        click(main, R.id.ll_me);
        assertEquals("小林百货", ((TextView) main.findViewById(R.id.tv_enterprise_name)).getText().toString());
    }

    @Test
    public void loginLandsOnHomeAndShowsExpiryReminder() throws Exception {
        registerShop("13800000002", "secret1");
        Activity main = login("13800000002", "secret1");
        // Login opens the main screen on the first page of its pager.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        TextDialog reminder = (TextDialog) ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        // The expected message embeds the first ten characters of the stored end time, so the
        // assertion follows whatever end date the new shop was given.
        String end = ((MyApplication) main.getApplication()).getUser_2().getEndTime().substring(0, 10);
        assertEquals("您好！您的使用权利将于【" + end + "】过期，请联系客服【】及时续费，谢谢！",
                ((TextView) reminder.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerShop("13800000003", "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, "13800000003");
        type(login, R.id.et_password, "wrong99");
        click(login, R.id.tv_login);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("密码错误", toast());
    }

    @Test
    public void firstBackOnMainOnlyWarns() throws Exception {
        registerShop("13800000004", "secret1");
        Activity main = login("13800000004", "secret1");
        // The reminder is dismissed first. The back key is then sent as a down and an up event,
        // and idle runs the posted work before the toast is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
    }
}
