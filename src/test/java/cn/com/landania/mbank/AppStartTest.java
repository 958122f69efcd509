package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.com.landania.mbank.activity.MBankMainView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the server replacement, then MobileBankApplication and the launcher
 * MainActivity as Android builds them. The release signature check refuses on this unsigned host and
 * finishes MainActivity; the start-up behind the check then runs and hands over to MBankMainView,
 * whose visible texts are printed and whose screenshot is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BankServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Points the app's server settings at the replacement. */
    static void useServer() {
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
    }

    /** Runs the main looper until the activity starts another screen, or fails after 30 s. */
    static Intent awaitNextActivity(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
            if (next != null) {
                return Shadows.shadowOf(from).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen was started; server saw " + server.actions());
    }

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
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 320), Math.max(v.getHeight(), 480), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void coldStartReachesTheHomeScreen() throws Exception {
        useServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        System.out.println("MainActivity: release signature check refused: finishing=" + main.isFinishing());
        assertTrue(main.isFinishing());

        main.startUp();
        Intent next = awaitNextActivity(main);
        assertEquals(MBankMainView.class.getName(), next.getComponent().getClassName());

        MBankMainView home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = visibleTexts(home.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Home screen texts: " + texts);
        System.out.println("Server requests: " + server.actions());
        screenshot(home, "target/start.png");
        assertTrue(server.actions().contains("act603"));
        assertTrue(server.actions().contains("act1902"));
    }
}
