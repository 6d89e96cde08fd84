/*
 * Starts the stub server on port 8080, builds LoadActivity through Robolectric and pumps the main
 * looper until that activity asks to start another screen or 15 seconds pass. If it does ask, the
 * driver builds that one screen from the captured intent. It then prints the visible view tree and
 * renders the decor view into a PNG file. main runs the single `run` method through JUnitCore, so
 * a plain program launch still gets the Robolectric runner, and the exit code reports the outcome.
 * The server is stopped in a finally block whatever happens.
 */
package com.solnevo.dxm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevo.dxm.activity.main.LoadActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.DxmServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server and the app from its launcher, LoadActivity, as Android would,
 * waits for the screen it reaches, saves a screenshot to target/screen.png and prints its views.
 * Run by the README's start command; not a test (mvn test runs *Test classes only).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

    public static void main(String[] args) {
        // Request.method selects only `run`, and JUnitCore honours the class's @RunWith, so the
        // method executes inside Robolectric's sandbox with its Android classes available.
        Result result = new JUnitCore().run(Request.method(AppDriver.class, "run"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exit code 0 only when `run` passed; any failure or error gives 1, after each failure's
        // stack trace has been printed to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server must be listening before LoadActivity is set up so the launcher's requests
        // reach it; the finally block stops it even if a step below throws, freeing port 8080.
        DxmServer server = DxmServer.start(8080);
        try {
            Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
            Intent next = null;
            // A wall-clock budget of 15 s: if the launcher never starts another activity, the loop
            // ends with next still null and the launcher screen itself is the one reported.
            long deadline = System.currentTimeMillis() + 15000;
            while (next == null && System.currentTimeMillis() < deadline) {
                ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).poll(100);
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity takes the intent off the shadow's queue, so each started
                // intent is seen once.
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                // Only one hop is followed: the class named by the intent's component is loaded
                // and built with that same intent so its extras reach it; if that screen forwards
                // again, the driver stays on it.
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen reached: " + activity.getClass().getSimpleName());
            print(root, "");
            // Before any layout the decor view can measure 0 by 0, and createBitmap rejects zero
            // sizes, so each side is clamped to at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; if there is no target
            // folder there, FileOutputStream throws and the run fails.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality argument does not matter for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints a depth-first outline: one line per visible view with two more spaces per level, its
     * simple class name, its id's entry name after "#" and, for TextViews, the quoted text.
     * Children of a hidden group are still walked and printed, so a visible child can appear under
     * a parent that has no line of its own.
     */
    private static void print(View view, String indent) {
        String id = "";
        try {
            // Ids of 0 or below, such as View.NO_ID, are skipped. A generated id with no entry
            // makes getResourceEntryName throw a RuntimeException, which leaves id empty.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            // an id without a name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views that are GONE or INVISIBLE only lose their own line; the recursion below still
        // runs for them.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
