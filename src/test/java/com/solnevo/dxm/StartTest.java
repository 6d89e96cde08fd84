package com.solnevo.dxm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.solnevo.dxm.activity.main.LoadActivity;
import com.solnevo.dxm.activity.main.LoginActivity;
import com.solnevo.dxm.activity.material.EnterpriseAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 intro, J3 register a shop, J2 log in, J8 the expiry reminder. */
public class StartTest extends AppTestBase {

    @Test
    public void introOpensLogin() {
        LoadActivity load = start(LoadActivity.class, new Intent());
        click(load, R.id.tv_start);
        next(load, LoginActivity.class);
    }

    @Test
    public void registerShopRefusesDifferentPasswordsThenCreatesIt() {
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
        assertTrue(add.isFinishing());

        Activity main = login("13800000001", "secret1");
        assertNotNull(main);
    }

    @Test
    public void loginLandsOnHomeAndShowsExpiryReminder() throws Exception {
        registerShop("13800000002", "secret1");
        Activity main = login("13800000002", "secret1");
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertNotNull(reminder);
        assertTrue(reminder.isShowing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerShop("13800000003", "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, "13800000003");
        type(login, R.id.et_password, "wrong99");
        click(login, R.id.tv_login);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(toast());
    }
}
