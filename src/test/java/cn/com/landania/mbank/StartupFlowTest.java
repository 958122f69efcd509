/*
 * Tests of the launcher's start-up and the home screen it leads to, run under Robolectric against
 * a local BankServer. Before each test, freshInstall takes a server from Harness, calls newProcess
 * to drop the last run's threads, singletons and caches, and fetches act202 once over http and
 * once over https so a cold first request cannot lose to the splash timeout. Helpers launch
 * MainActivity past its signature check and pump the main looper until a splash or guide page
 * appears. Tests then check started intents, views, saved preferences, database rows and the
 * actions the server recorded. A second launch within one test calls newProcess first, so the
 * database file and preferences carry over while in-memory state starts empty.
 */
package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import bankserver.BankServer;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.db.commonfunc.CommonFuncDbHandler;
import cn.com.landania.mbank.db.commonfunc.CommonFuncItem;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushData;
import cn.com.landania.mbank.startup.MenuInitTask;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.LoadMerchentBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start-up behind the signature check and the home screen it hands over to
 * (marketing tips, launch payloads, confirm exit), against the server replacement. Each test begins as a new process on a
 * fresh install; a later launch in the same test is a new process on the same install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupFlowTest {
    /** A server address where nothing listens: the network is down. */
    static final String NO_SERVER = "http://127.0.0.1:1/CMBC_NETServer/";

    /**
     * Set again before every test; actionsSince and the tests read its recorded requests and
     * actions.
     */
    BankServer server;

    @Before
    public void freshInstall() throws Exception {
        // The returned server is the one every later server URL and recorded action in the test
        // comes from.
        server = Harness.server();
        // Runs before the warm-up requests, so those requests run against the freshly reset
        // singletons.
        newProcess();
        // The first request of a JVM is slow; the splash's 1500 ms timeout must not win by that alone.
        XmlLoader.load(server.netServerUrl() + "mobile.shtml?action=act202");
        // Both schemes are warmed because the holiday test points AppConfig2.netServerBaseUrl at
        // the https address.
        XmlLoader.load(server.netServerHttpsUrl() + "mobile.shtml?action=act202");
    }

    @After
    public void serverSettingsBack() throws Exception {
        // The result is discarded and only the call's side effects matter; several tests point
        // AppConfig2.netServerBaseUrl at NO_SERVER or the https address.
        Harness.server();
    }

    /**
     * What a new process starts without: the threads, singletons and caches of the last one. The
     * last launch's threads are let finish first, as they would not outlive their process.
     */
    static void newProcess() throws Exception {
        // Waits at most 20 s of wall time; if app threads are still running by then, the reset
        // goes ahead anyway.
        long end = System.currentTimeMillis() + 20000;
        while (appThreadsRunning() && System.currentTimeMillis() < end) {
            // Each pass lets queued work run for 50 ms, so a thread waiting on something the main
            // looper posts can reach its end.
            Harness.runFor(50);
        }
        // Closing and then fetching the instance again reopens the same database file, so rows
        // written by the last launch are still there, as after a real restart.
        DbManager.getInstance(RuntimeEnvironment.getApplication()).close();
        DbManager.getInstance(RuntimeEnvironment.getApplication());
        for (Class<?> c : new Class<?>[] {GlobalConfig.class, ImageLoader.class}) {
            // Looked up by the literal field name "instance"; if either class renames that field,
            // getDeclaredField throws NoSuchFieldException and every test fails in setup.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Clearing the static makes the next getInstance build a new object instead of handing
            // back the last launch's one.
            f.set(null, null);
        }
        // Rebuilt at once from the application context, so it again reads the preferences the
        // earlier launch saved.
        GlobalConfig.getInstance(RuntimeEnvironment.getApplication());
        // The menu and common-function caches are in-memory statics; emptying them makes the next
        // reads go to the database, as a new process would.
        MenuDao.replaceCache(new ArrayList());
        CommonFuncDbHandler.cachedItems = new ArrayList();
        UserSession.getInstance().clear();
    }

    /** A thread other than this one is running the app's code (the idle-connection monitor never ends). */
    static boolean appThreadsRunning() {
        // Walks every live thread's current stack, not just the threads this test started.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement f : e.getValue()) {
                // Any frame whose class name starts with "cn.com." counts as app code, except the
                // idle-connection monitor; it never ends, so counting it would keep newProcess
                // spinning until its 20 s limit.
                if (f.getClassName().startsWith("cn.com.") && !f.getClassName().endsWith("IdleConnectionMonitor")) {
                    return true;
                }
            }
        }
        return false;
    }

    static GlobalConfig config() {
        return GlobalConfig.getInstance(RuntimeEnvironment.getApplication());
    }

    static List<String> column(String sql) throws Exception {
        List<String> out = new ArrayList<>();
        // getInstance(null) relies on the instance newProcess already built; returns column 0 of
        // each row as a string, in the order the query yields the rows.
        try (Cursor c = DbManager.getInstance(null).getDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    /** The launcher as Android starts it: the signature check refuses, then the start-up behind it. */
    static MainActivity launch() {
        // Only create() is run; the launcher intent is what the activity's signature check sees.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        // The check refuses under Robolectric, so the activity is already finishing after create.
        assertTrue(main.isFinishing());
        // Runs the start-up that normally follows a passing check, on the same finishing activity.
        main.startUp();
        return main;
    }

    /** Runs what the threads post, without moving the clock, until the splash has been chosen. */
    static void awaitSplash(MainActivity main) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // idle() runs only tasks that are already due, so the 1500 ms timeout cannot fire here;
        // the 10 ms real sleep lets the start-up's threads answer first.
        while (main.splashImage == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails after 10 s of wall time with no splash chosen.
        assertNotNull("no splash was chosen", main.splashImage);
    }

    /** Runs the main looper until the guide page has been put into the web container. */
    static String awaitPage(MainActivity main) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (pageUrl(main) == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no guide page was loaded", pageUrl(main));
        return pageUrl(main);
    }

    static String pageUrl(MainActivity main) {
        // Null until the activity has created its web holder; afterwards it is the last URL handed
        // to that WebView.
        return main.webViewHolder == null ? null : Shadows.shadowOf(main.webViewHolder.webView).getLastLoadedUrl();
    }

    static Intent started(android.app.Activity a) {
        // peek leaves the intent in the queue, so a later getNextStartedActivity still returns it.
        return Shadows.shadowOf(a).peekNextStartedActivity();
    }

    List<String> actionsSince(int from) {
        // from is a size of server.actions() read earlier, so this yields only the actions
        // recorded after that point, in order.
        return server.actions().subList(from, server.actions().size());
    }

    // ---- first visit, returning visitor, upgrade

    @Test
    public void firstVisitShowsTheGuidePageThenHandsOverToHome() throws Exception {
        MainActivity main = launch();
        // Taken before awaitPage, so the home intent is captured whether or not the guide page has
        // loaded yet.
        Intent next = Harness.awaitNextActivity(main);

        String url = awaitPage(main);
        // The guide page is served from an unpacked guide_min.zip on local storage, not from the
        // server.
        assertTrue(url, url.startsWith("file://") && url.endsWith("guide_min.zip/guide/index.html"));
        assertTrue(new File(url.substring("file://".length())).isFile());
        // act603's reply and the 1500 ms timeout both came; only the first chose the splash
        assertEquals(1, main.webContainer.getChildCount());
        assertEquals(MBankMainView.class.getName(), next.getComponent().getClassName());
        // The first visit clears this flag; the default of true would come back if it were never
        // written.
        assertFalse(config().getBoolean("isFirstCome", true));
    }

    @Test
    public void guidePageThatHasLoadedIsRevealedInsteadOfHome() throws Exception {
        MainActivity main = launch();
        awaitPage(main);
        // the WebView reports the page finished, as it does once the file is shown
        Shadows.shadowOf(main.webViewHolder.webView).getWebViewClient()
                .onPageFinished(main.webViewHolder.webView, pageUrl(main));
        // 3000 ms covers the delay after which home would have been started had the page not been
        // revealed.
        Harness.runFor(3000);

        assertNull(started(main));
        assertEquals(View.VISIBLE, main.webContainer.getVisibility());
        assertEquals(View.GONE, main.splashImage.getVisibility());
        // Once shown, the app sends this JavaScript URL to the page, which replaces the guide URL
        // as the last loaded one.
        assertEquals("javascript:startAnimate()", pageUrl(main));
    }

    @Test
    public void returningVisitorSkipsTheGuideUnlessUpgraded() throws Exception {
        // The first launch completes so isFirstCome is saved as false before the next process.
        Harness.awaitNextActivity(launch());

        newProcess();
        MainActivity second = launch();
        awaitSplash(second);
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        // 1999 ms then 1 ms pins the hand-over to home at exactly 2000 ms after the splash was
        // chosen.
        looper.idleFor(Duration.ofMillis(1999));
        assertNull(started(second));
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(MBankMainView.class.getName(), started(second).getComponent().getClassName());
        // A returning visitor at the same version never creates the web holder.
        assertNull(pageUrl(second));

        // an install that last showed the guide at 3.5, now at 3.6
        config().putFloat2("VERSION_TIPS", 3.5f);
        newProcess();
        MainActivity third = launch();
        awaitSplash(third);
        Harness.awaitNextActivity(third);
        assertTrue(awaitPage(third).endsWith("/guide/index.html"));
        // Showing the guide again stores the current version, so the next launch at 3.6 would skip
        // it.
        assertEquals(3.6f, config().getFloat("VERSION_TIPS"), 0.001f);
    }

    @Test
    public void loadInfoAfterTheTimeoutIsIgnored() throws Exception {
        // Nothing listens at NO_SERVER, so act603 fails and the 1500 ms timeout chooses the
        // default splash.
        AppConfig2.netServerBaseUrl = NO_SERVER;
        MainActivity main = launch();
        Harness.runFor(2000);
        assertNotNull("the timeout chose the default splash", main.splashImage);

        // The server is reachable again for the late reply only.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        int from = server.received().size();
        Thread late = new LoginInfoThread(main);
        late.start();
        // join makes the late LoginInfoThread finish its request before the looper is run.
        late.join();
        Harness.runFor(3000);

        // Exactly one act603 went out after the timeout, and its reply must not change the splash
        // data.
        assertEquals(Arrays.asList("act603"), actionsSince(from));
        // The holiday preference stays at its default, showing the late reply was not stored.
        assertEquals("", main.mainPrefs.getString("holiday", ""));
        // the menus loaded offline long before the timeout; this is still the first visit
        assertTrue(awaitPage(main).endsWith("/guide/index.html"));
        List<Intent> homes = new ArrayList<>();
        // Drains every queued started activity, so a second home hand-over would show up as a
        // second element.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            homes.add(i);
        }
        // Only one home screen was started despite both the timeout path and the late reply.
        assertEquals(1, homes.size());
        assertEquals(MBankMainView.class.getName(), homes.get(0).getComponent().getClassName());
    }

    // ---- holiday splash

    @Test
    public void holidayRunningTodayShowsTheServersImageAndTapOpensItsPage() throws Exception {
        // a release build reaches the bank over https
        AppConfig2.netServerBaseUrl = server.netServerHttpsUrl();
        MainActivity first = launch();
        Harness.awaitNextActivity(first);
        // The holiday image is downloaded and saved in the background; this polls up to 10 s of
        // wall time for the "image" preference.
        long end = System.currentTimeMillis() + 10000;
        while (first.mainPrefs.getString("image", "").isEmpty() && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        // The image came from the server's imageTrans.shtml endpoint.
        assertTrue(server.actions().contains("imageTrans.shtml"));
        assertEquals("H2026NZ", first.mainPrefs.getString("holiday", ""));

        newProcess();
        MainActivity second = launch();
        awaitSplash(second);
        // On the next launch the splash uses the image saved by the first one, checked by its 48
        // px width and the colour at pixel (10, 10).
        Bitmap shown = ((BitmapDrawable) second.splashImage.getBackground()).getBitmap();
        assertEquals(48, shown.getWidth());
        assertEquals(0xFFC8102E, shown.getPixel(10, 10));

        // Tapping the holiday splash starts home with the merchant page as a loadpage_data extra.
        second.splashImage.performClick();
        Intent next = Shadows.shadowOf(second).getNextStartedActivity();
        LoadMerchentBean page = next.getParcelableExtra("loadpage_data");
        assertEquals("app/market/yearend/index.jsp", page.loadUrl);
        assertEquals("年终回馈", page.titleName);
        // the home screen finds the page signed by the bank and opens it
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        // The page is opened under the merchantMenuUrl key, and the key's stored URL begins with
        // the signed page path plus a query.
        assertEquals("merchantMenuUrl", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("load_url"));
        assertTrue(String.valueOf(cn.com.brinevik.mbank.config.UrlManager.pageUrls.get("merchantMenuUrl"))
                .startsWith("app/market/yearend/index.jsp?"));
        // the splash's own timer (waitTime 3000) no longer starts a second home screen
        Harness.runFor(3500);
        assertNull(started(second));
    }

    // ---- menus

    @Test
    public void menuSyncKeepsTheBundledMenusOfflineAndLaterAsksOnlyForNewerOnes() throws Exception {
        List<Integer> told = new ArrayList<>();
        // Records each message's what code, on the main looper, to check what the menu task
        // reports.
        Handler caller = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                told.add(msg.what);
            }
        };
        AppConfig2.netServerBaseUrl = NO_SERVER;
        // run() is called directly, so the whole sync finishes on the test thread before the next
        // line.
        new MenuInitTask(RuntimeEnvironment.getApplication(), caller).run();
        // The task's message is only delivered once the main looper runs.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // One message with what 1 is posted even when the network is down.
        assertEquals(Arrays.asList(1), told);
        // Offline only the bundled menu 2001 is stored, with an all-zero timestamp and menu
        // version 0.
        assertEquals(Arrays.asList("2001"), column("SELECT MENU_ID FROM table_menu"));
        assertEquals("00000000000000", config().getString("menu_time_stamp", ""));
        assertEquals(0f, config().getFloat("VERSION"), 0f);

        AppConfig2.netServerBaseUrl = server.netServerUrl();
        newProcess();
        int from = server.received().size();
        new MenuInitTask(RuntimeEnvironment.getApplication(), caller).run();
        // The first request after going online sends the stored all-zero loadTime, so the server
        // answers with its full menu set.
        assertEquals("00000000000000", server.received().get(from).param("loadTime"));
        assertEquals(Arrays.asList("2001", "2002"), column("SELECT MENU_ID FROM table_menu WHERE MENU_PARENT = '0' ORDER BY MENU_ID"));
        List<String> quick = column("SELECT MENU_ID FROM table_menuid");
        // The quick-menu table starts with 2001, 2002 and MB100000 after the sync.
        assertEquals(Arrays.asList("2001", "2002", "MB100000"), quick.subList(0, 3));
        // The server's timestamp and version replace the offline ones.
        assertEquals("20261120100000", config().getString("menu_time_stamp", ""));
        assertEquals(3.6f, config().getFloat("VERSION"), 0.001f);

        newProcess();
        from = server.received().size();
        new MenuInitTask(RuntimeEnvironment.getApplication(), caller).run();
        // The next sync sends the saved timestamp, asking only for menus newer than it.
        assertEquals("20261120100000", server.received().get(from).param("loadTime"));
        // With nothing newer, the quick-menu table is left as it was.
        assertEquals(quick, column("SELECT MENU_ID FROM table_menuid"));
    }

    @Test
    public void homeShowsTheQuickMenusAndCountsTheOnesUsed() throws Exception {
        // Fills the menus from the server before home is built.
        new MenuInitTask(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).run();
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Harness.visibleTexts(home.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("添加按钮", "贷款", "转账")));
        // 2002-web is a tile's hidden id text, not shown to the user.
        assertFalse(texts.toString(), texts.contains("2002-web"));

        ViewGroup grid = (ViewGroup) home.findViewById(R.id.menu_draggable_grid);
        View transfer = null;
        // Keeps the last grid child whose visible texts include the transfer label.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Harness.visibleTexts(grid.getChildAt(i), new ArrayList<>()).contains("转账")) {
                transfer = grid.getChildAt(i);
            }
        }
        // Two separate taps count as two uses of the same menu.
        tap(grid, transfer);
        tap(grid, transfer);

        // Clears CommonFuncDbHandler.cachedItems, so queryAll must read the counts back from the
        // database.
        newProcess();
        List<?> used = CommonFuncDbHandler.queryAll();
        // One row for menu 2002 with an access count of 2: repeated use increments a single row
        // instead of adding rows.
        assertEquals(1, used.size());
        assertEquals("2002", ((CommonFuncItem) used.get(0)).getMenuId());
        assertEquals(2, ((CommonFuncItem) used.get(0)).getAccessNo());
    }

    static void tap(ViewGroup grid, View child) throws Exception {
        // getLeft and getTop are relative to the grid, so these are grid coordinates of the tile's
        // centre, which is what the grid's dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event reuses the down time and comes 50 ms later at the same point, so the grid
        // sees a tap, not a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handling and any posted work run before the caller checks results.
        Harness.runFor(300);
    }

    // ---- the banner's marketing tips

    /** The widths of the images of the banner's pages, first page first. */
    static List<Integer> bannerImageWidths(MBankMainView home) {
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.bannerframe_act_pager);
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // the adapter puts each page it adds in front of the others
            out.add(0, pager.getChildAt(i).findViewById(R.id.banner_image).getBackground().getIntrinsicWidth());
        }
        return out;
    }

    @Test
    public void homeBannerShowsTheServersMarketingTipsInTheirOrder() throws Exception {
        Intent next = Harness.awaitNextActivity(launch());
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        // 1500 ms gives the act1501 request time to reach the server and its reply time to fill
        // the banner.
        Harness.runFor(1500);
        assertTrue(server.actions().contains("act1501"));
        // the edition's tips of today, by their order: the deposit-rate tip (48 px icon), then the year-end one (320 px)
        assertEquals(Arrays.asList(48, 320), bannerImageWidths(home));
    }

    // ---- launch payloads on home

    static List<String> dialogMessages() {
        List<String> out = new ArrayList<>();
        // Only AlertDialogs still showing are collected, so dialogs already dismissed do not
        // count.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                out.add(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()));
            }
        }
        return out;
    }

    @Test
    public void launchPayloadsOnHome() throws Exception {
        // the splash page of act603 as the holiday splash hands it over, signed by the bank: opened
        String act603 = server.netServerUrl() + "mobile.shtml?action=act603&appId=2&devType=03";
        // Parsing the reply gives the LoadMerchentBean a holiday splash passes to home.
        LoadMerchentBean page = XmlParser.parseLoadMerchent(XmlLoader.load(act603));
        MBankMainView opened = Robolectric.buildActivity(MBankMainView.class,
                new Intent().putExtra("loadpage_data", page)).setup().get();
        assertEquals("merchantMenuUrl", Shadows.shadowOf(opened).getNextStartedActivity().getStringExtra("load_url"));
        // The signature check passes, so no refusal dialog was shown.
        assertFalse(dialogMessages().toString(), dialogMessages().contains("地址验证失败"));
        // its page altered after signing: refused, nothing opened
        server.alteredAfterSigning.put("yearend/index.jsp", "yearend/other.jsp");
        try {
            page = XmlParser.parseLoadMerchent(XmlLoader.load(act603));
        } finally {
            // Cleared in finally so no later request in this test is altered, even if the load
            // throws.
            server.alteredAfterSigning.clear();
        }
        MBankMainView refused = Robolectric.buildActivity(MBankMainView.class,
                new Intent().putExtra("loadpage_data", page)).setup().get();
        assertTrue(dialogMessages().contains("地址验证失败"));
        // After the refusal no screen is started.
        assertNull(Shadows.shadowOf(refused).getNextStartedActivity());

        // a push opened outside the banner: handed to JumpUtil, the banner hidden, the payload used up
        PushData push = PushData.fromJson("{\"t\":\"1\",\"u\":\"app/notice.jsp\",\"tt\":\"到账提醒\"}");
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class,
                new Intent().putExtra("push_data", push)).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.bannerframe).getVisibility());
        // Home sets its intent to null once the push payload is used, so a recreated screen would
        // not act on it again.
        assertNull(home.getIntent());

        // the guide page's bridge stores its item and opens home with tipspage_data
        UserSession.getInstance().setAuthRequest(XmlParser.parseMainMenuItem("{\"message\":{\"MK_NAME\":\"新客礼\","
                + "\"MK_TYPE\":\"1\",\"MK_URL\":\"app/market/new.jsp\",\"URL_PARAM\":\"\",\"LOGIN_FLAG\":0,"
                + "\"verStus\":\"1\",\"TITLE_FLAG\":1,\"TITLE_NAME\":\"新客礼\",\"NEED_REQ\":0,\"REQ_URL\":\"\","
                + "\"REQ_PARAM\":\"\",\"PARAM_LIST\":\"\",\"OLD_PARAM\":\"\"}}"));
        // The item stored just above is what home reads when it receives tipspage_data.
        Robolectric.buildActivity(MBankMainView.class, new Intent().putExtra("tipspage_data", "tipspage_data")).setup();
        // This client does not support the stored item, so home shows a dialog whose message
        // begins with the unsupported-service text.
        assertTrue(dialogMessages().toString(),
                dialogMessages().stream().anyMatch(m -> m.startsWith("您使用的客户端暂不提供此服务")));
    }

    // ---- confirm exit

    /** System.exit, trapped so that the JVM running the tests lives on. */
    static final class ExitTrapped extends SecurityException {
        /**
         * The status passed to System.exit.
         */
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Test
    public void backOnHomeAsksBeforeExiting() throws Exception {
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        // Drops intents queued while home was set up, so started(home) below sees only what the
        // back key causes.
        Shadows.shadowOf(home).clearNextStartedActivities();

        // onKeyDown returns true: the back press is consumed and opens the confirm dialog instead
        // of closing the screen.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出系统吗?", Shadows.shadowOf(ask).getMessage());
        // The negative button dismisses the dialog and leaves the app running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(started(home));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask = ShadowAlertDialog.getLatestAlertDialog();
        // Saved so the security manager that was in place is put back, even if the click throws
        // something other than ExitTrapped.
        SecurityManager before = System.getSecurityManager();
        ExitTrapped exit = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Throwing from checkExit makes System.exit end in this exception instead of
                // stopping the JVM, and carries the status to the catch below.
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } catch (ExitTrapped e) {
            // The exception leaves performClick or idle, so anything the app queued after calling
            // exit has not run.
            exit = e;
        } finally {
            System.setSecurityManager(before);
        }
        assertNotNull("the app exits", exit);
        // The app asks to exit with status 0.
        assertEquals(0, exit.status);
        Intent trampoline = started(home);
        assertEquals(MainActivity.class.getName(), trampoline.getComponent().getClassName());
        // Before exiting, home starts MainActivity with isExitApp set as a trampoline.
        assertTrue(trampoline.getBooleanExtra("isExitApp", false));
        int from = server.received().size();
        MainActivity last = Robolectric.buildActivity(MainActivity.class, trampoline).create().get();
        assertTrue(last.isFinishing());
        // Receiving isExitApp, MainActivity finishes at once and sends no request to the server.
        assertEquals(from, server.received().size());
    }
}
