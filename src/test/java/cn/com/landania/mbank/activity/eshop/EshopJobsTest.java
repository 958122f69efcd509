package cn.com.landania.mbank.activity.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.landania.mbank.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The special-offer merchant jobs (eshop area) run against the bank's server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EshopJobsTest {

    private static BankServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = BankServer.start();
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        ShadowLog.stream = System.out;
        AppConfig2.printLogEnabled = true;
    }

    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** eshop-3: the food tile opens the merchant list of type 1 in the stored city. */
    @Test
    public void homeTileOpensTheMerchantListOfItsType() throws Exception {
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        home.findViewById(R.id.item_1).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity", next.getAction());
        assertEquals(1, next.getIntExtra("typeId", 0));
        assertEquals("searchAsCity", next.getStringExtra("WHEREFLAG"));
        assertTrue(home.isFinishing());
    }
}
