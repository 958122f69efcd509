package cn.com.brinevik.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import bankserver.BankServer;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.MBankMainView;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The support jobs (action jumps, menus, marketing, web container, widgets, utilities) run from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportJobsTest {
    private static BankServer server;

    private MBankMainView home;

    @Before
    public void start() throws Exception {
        synchronized (SupportJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        UserSession.getInstance().setLoggedIn(false);
    }

    /** The app's start behind the release signature check, up to the home screen. */
    private MBankMainView startHome(Intent extra) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        java.lang.reflect.Method startUp = MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        startUp.invoke(main);
        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            idle(50);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the start-up never opened the home screen", next);
        if (extra != null) {
            next.putExtras(extra);
        }
        home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        idle(200);
        return home;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The next screen the activity starts, waiting up to 10 s for background work. */
    static Intent next(Activity a) throws InterruptedException {
        Intent i = null;
        for (int n = 0; n < 200 && i == null; n++) {
            idle(50);
            i = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** The class the manifest gives for a started implicit intent (null if none). */
    static String resolved(Intent i) {
        if (i.getComponent() != null) {
            return i.getComponent().getClassName();
        }
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        return r == null ? null : r.activityInfo.name;
    }

    static String dialogText() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        return d == null ? null : Shadows.shadowOf((android.app.AlertDialog) d).getMessage().toString();
    }

    /** A menu of the data set as the home grid passes it to YTActivity.handleMenuClick. */
    static MenuBean menu(String id) {
        MenuBean m = MenuDao.findMenu(id);
        assertNotNull("menu " + id + " was not synchronised", m);
        return m;
    }

    // ---- support-7

    @Test
    public void support7_bannerTapOpensTheMenuOfItsTip() throws Exception {
        startHome(null);
        // the home banner's first tip (no marketing list yet) is the menu OLD20002, action type 2
        // the user swipes to the second page and back to the first
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.bannerframe_act_pager);
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertEquals("cn.com.landania.mbank.activity.finance.FinanceSaveRateActivity", resolved(next(home)));
    }

    // ---- support-3

    @Test
    public void support3_functionMenuOpensTheNativeScreenWithItsMode() throws Exception {
        startHome(null);
        home.handleMenuClick(menu("500102"));
        Intent node = next(home);
        assertEquals("cn.com.landania.mbank.xw.action.node", node.getAction());
        assertEquals("2", node.getStringExtra("which"));
        assertEquals("500102", ((MenuBean) node.getParcelableExtra("menuBean")).getMenuId());
    }

    // ---- support-4

    @Test
    public void support4_partnerMenuOpensItsPageInTheWebScreen() throws Exception {
        startHome(null);
        home.handleMenuClick(menu("500103"));
        Intent page = next(home);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(page));
        assertEquals("qunajipiao", page.getStringExtra("load_url"));
        assertEquals("1013", page.getStringExtra("busiId"));
        assertEquals("http://flight.partner.example/h5/index.html?channel=bank", UrlManager.menuUrls.get("qunajipiao"));
    }

    // ---- support-5

    @Test
    public void support5_applyForCardOpensTheApplicationPageTheBankNames() throws Exception {
        startHome(null);
        home.handleMenuClick(menu("500104"));
        Intent page = next(home);
        assertEquals("cradit_CommonUrl", page.getStringExtra("load_url"));
        BankServer.Request sent = last("/svt/CmbcQualifyEnter.shtml");
        assertEquals("card", new JSONObject(sent.body).getString("rqType"));
        assertEquals(server.mbServerUrl() + "app/creditcard/apply.jsp?encryptStr=" + md5(sent.body),
                UrlManager.menuUrls.get("cradit_CommonUrl"));
    }

    // ---- support-6

    @Test
    public void support6_onlineServiceAsksTheBankForItsAddress() throws Exception {
        startHome(null);
        home.handleMenuClick(menu("500105"));
        Intent page = next(home);
        assertEquals("intackurl", page.getStringExtra("action_url"));
        String body = last("/svt/menu.shtml").body;
        assertEquals("http://127.0.0.1:8098/webchat?ticket=" + md5(body).substring(0, 16),
                UrlManager.pageUrls.get("intackurl"));
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The last request the server received on a path. */
    static BankServer.Request last(String path) {
        return server.received().stream().filter(r -> r.path.endsWith(path)).reduce((a, b) -> b).get();
    }
}
