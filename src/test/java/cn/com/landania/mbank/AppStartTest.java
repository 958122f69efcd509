package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import bankserver.BankServer;
import cn.com.landania.mbank.activity.MBankMainView;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void coldStartReachesTheHomeScreen() throws Exception {
        BankServer server = Harness.server();
        // a release build reaches the bank over https (the welcome image is fetched by HTTPS POST)
        cn.com.brinevik.mbank.config.AppConfig2.netServerBaseUrl = server.netServerHttpsUrl();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        System.out.println("MainActivity: release signature check refused: finishing=" + main.isFinishing());
        assertTrue(main.isFinishing());

        main.startUp();
        Intent next = Harness.awaitNextActivity(main);
        assertEquals(MBankMainView.class.getName(), next.getComponent().getClassName());

        MBankMainView home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Harness.visibleTexts(home.getWindow().getDecorView(), new ArrayList<>());
        System.out.println("Home screen texts: " + texts);
        System.out.println("Server requests: " + server.actions());
        Harness.screenshot(home, "target/start.png");
        assertTrue(server.actions().contains("act603"));
        assertTrue(server.actions().contains("act1902"));
    }
}
