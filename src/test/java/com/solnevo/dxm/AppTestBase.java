package com.solnevo.dxm;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solnevo.dxm.activity.main.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.Db;
import stubserver.DxmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the replacement server on 127.0.0.1:8080
 * (stubs/hosts maps the app's host names there). Rx work runs at once on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static DxmServer server;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = DxmServer.start(8080, java.nio.file.Files.createTempDirectory("dxm-server"));
        }
        Db.reset();
        // KBSpreferences keeps the preferences it was first given in a static field: each test starts without.
        Field sp = com.solnevo.dxm.utils.KBSpreferences.class.getDeclaredField("mSp");
        sp.setAccessible(true);
        sp.set(null, null);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
        // ButterKnife's debounce flag is static and comes back only when its posted reset runs.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void tearDownApp() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** The server's data folder, where tests put what it serves (app/, banner.json, video.json, server.properties). */
    protected static java.nio.file.Path serverData() {
        return server.dataDir();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work that other threads post to it), for up to 20 s. */
    protected static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ((org.robolectric.shadows.ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            idle();
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the SMS gateway stand-in "sent" to the phone. */
    protected static String smsCode(String phone) {
        return Db.s(Db.first("sms", r -> Db.s(r, "phone").equals(phone)), "code");
    }

    /** Registers a shop through the server's own endpoint; the phone is also its super user's number. */
    protected static void registerShop(String userNum, String password) throws Exception {
        TestHttp.post("addEnterprise.do", "enterpriseId", "0", "enterpriseName", "测试店", "phone", userNum,
                "enterpriseAddress", "中山路1号", "fax", "", "email", "", "userNum", userNum, "password", password);
    }

    /** Logs in through the login screen and returns the main screen it opens. */
    protected static Activity login(String userNum, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_num, userNum);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return next(login, com.solnevo.dxm.activity.main.MainActivity.class);
    }
}
