/*
 * Holds the bank server replacement that all tests share, and points the app's static server
 * settings at it. The polling helpers step Robolectric's main looper in short slices and sleep in
 * real time between them, so that background threads and main-thread handlers both make progress.
 * The view helpers collect the visible texts of a view tree and render an activity to a PNG file.
 */
package cn.com.landania.mbank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.Shadows;

/** Shared by the tests: the bank's server replacement, and driving the app's screens. */
final class Harness {
    /**
     * Started once per JVM and reused by every test; all access goes through the synchronized
     * server().
     */
    private static BankServer server;

    private Harness() {
    }

    /** The server replacement, started once; the app's server settings point at it. */
    static synchronized BankServer server() throws Exception {
        if (server == null) {
            server = BankServer.start();
        }
        // These are reassigned on every call, not only at first start, so a test that changed them
        // gets them back.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        return server;
    }

    /** Runs the main looper until the activity starts another screen, or fails after 30 s. */
    static Intent awaitNextActivity(Activity from) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 100 ms and runs any messages that are due;
            // the peek leaves the queue untouched until an intent is there.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Shadows.shadowOf(from).peekNextStartedActivity() != null) {
                return Shadows.shadowOf(from).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        // Lists the actions the server has seen, to help explain the timeout.
        throw new AssertionError("no screen was started; server saw " + server().actions());
    }

    /** Runs the main looper for the given time while background threads work. */
    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Walks the tree depth-first, parent before children, and appends into out, so texts come in
     * layout order.
     */
    static List<String> visibleTexts(View v, List<String> out) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                visibleTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static void screenshot(Activity a, String file) throws Exception {
        View v = a.getWindow().getDecorView();
        // A decor view that was never laid out has size 0, and createBitmap rejects that, so the
        // size is at least 320×480.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 320), Math.max(v.getHeight(), 480), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
