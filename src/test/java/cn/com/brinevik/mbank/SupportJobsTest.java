/*
 * Robolectric tests that drive the app's screens against a local BankServer stub. The stub starts
 * once and is kept in a static field; before each test its URLs and signing key go into
 * AppConfig2, the session is logged out, and several static singletons are cleared by reflection.
 * Tests either run the real start-up through startHome or build one screen directly. They then act
 * on views, JavaScript bridges or handlers, and check the next started intent, UrlManager's URL
 * maps, shown dialogs and the requests the stub recorded. Helpers wait by advancing the paused
 * main looper while real time passes, so background threads can finish.
 */
package cn.com.brinevik.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.bean.XmlParser;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.activity.node.NodeSearchActivity;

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
    /**
     * Shared by every test; started on first use and never stopped in this class.
     */
    private static BankServer server;

    /**
     * The home activity the last startHome built.
     */
    private MBankMainView home;
    /** The session the home screen opens with (null: logged out). */
    private String session;

    @Before
    public void start() throws Exception {
        // The class lock makes only one test start the stub.
        synchronized (SupportJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        // Set before any screen is built, so every request the client makes goes to the stub.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // Each test starts logged out; signedIn or the session field turns login on.
        UserSession.getInstance().setLoggedIn(false);
        // Each test is a new process: no singleton keeps the cookie store, locator or dialog of the last one.
        cn.com.brinevik.mbank.views.WebKitView.cookieManager = null;
        // Each pair names a class and a static field reset to null; setAccessible lets private
        // fields be written, and a missing class or field fails the test in setup.
        for (String[] f : new String[][] {{"cn.com.brinevik.mbank.util.LocationUtil", "instance"},
                {"com.amap.api.location.LocationManagerProxy", "instance"},
                {"cn.com.brinevik.mbank.util.DialogUtil", "currentDialog"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The app's start behind the release signature check, up to the home screen. */
    private MBankMainView startHome(Intent extra) throws Exception {
        return startHome(extra, null);
    }

    /**
     * The start up to the home screen; a tip (JSON message of a page's marketing item) is handed to
     * the home screen as TipsPageTask does: parsed into the session, then tipspage_data.
     */
    private MBankMainView startHome(Intent extra, String tip) throws Exception {
        // Built with the launcher intent and only created; the private startUp is then invoked
        // directly by reflection.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        java.lang.reflect.Method startUp = MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        startUp.invoke(main);
        Intent next = null;
        // Polls at most 600 times, each at least 50 ms of wall time, for the intent the start-up
        // fires.
        for (int i = 0; i < 600 && next == null; i++) {
            idle(50);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the start-up never opened the home screen", next);
        // Extras are merged into the home intent before the home activity is built from it.
        if (extra != null) {
            next.putExtras(extra);
        }
        // Login is applied after start-up but before the home screen exists, so it opens already
        // signed in.
        if (session != null) {
            signedIn(session);
        }
        if (tip != null) {
            // The tip is wrapped as {"message": tip}, the shape parseMainMenuItem is given here.
            UserSession.getInstance().setAuthRequest(XmlParser.parseMainMenuItem("{\"message\":" + tip + "}"));
            next.putExtra("tipspage_data", "tipspage_data");
        }
        // setup takes the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        idle(200);
        return home;
    }

    /**
     * Repeats until the wall time has passed: advance the main looper's clock by 50 ms, running
     * what falls due, then sleep 10 ms so other threads can work; the loop runs at least once.
     */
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
        // At most 200 rounds of idle(50); getNextStartedActivity takes the intent off the queue,
        // so consecutive calls return consecutive starts.
        for (int n = 0; n < 200 && i == null; n++) {
            idle(50);
            i = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /** What the activity starts within the time (null if nothing). */
    static Intent startedWithin(Activity a, long millis) throws InterruptedException {
        // Always waits the full time, then takes at most one started intent.
        idle(millis);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The class the manifest gives for a started implicit intent (null if none). */
    static String resolved(Intent i) {
        // Explicit intents carry their class; implicit ones are resolved through the package
        // manager, which reads the manifest.
        if (i.getComponent() != null) {
            return i.getComponent().getClassName();
        }
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        return r == null ? null : r.activityInfo.name;
    }

    /** The shown dialog whose message starts so. */
    static android.app.AlertDialog dialogStarting(String text) {
        // Only AlertDialogs still showing count; String.valueOf turns a null message into "null".
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing()
                    && String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getMessage()).startsWith(text)) {
                return (android.app.AlertDialog) d;
            }
        }
        // The failure message includes the latest dialog's text, to show what appeared instead.
        throw new AssertionError("no dialog says " + text + "; last: " + dialogText());
    }

    static String dialogText() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        return d == null ? null : Shadows.shadowOf((android.app.AlertDialog) d).getMessage().toString();
    }

    /** A menu of the data set as the home grid passes it to YTActivity.handleMenuClick. */
    static MenuBean menu(String id) {
        // Reads the menu from the database that the start-up filled.
        MenuBean m = MenuDao.findMenu(id);
        assertNotNull("menu " + id + " was not synchronised", m);
        return m;
    }


    @Test
    public void support7_bannerTapOpensTheMenuOfItsTip() throws Exception {
        startHome(null);
        // the home banner's first tip (no marketing list yet) is the menu OLD20002, action type 2
        // the user swipes to the second page and back to the first
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.bannerframe_act_pager);
        // Page 1 then page 0 without animation, as a swipe there and back.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        // Taps the banner image of the pager's first child, and expects the activity of the tip's
        // menu to start.
        pager.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertEquals("cn.com.landania.mbank.activity.finance.FinanceSaveRateActivity", resolved(next(home)));
    }


    @Test
    public void support3_functionMenuOpensTheNativeScreenWithItsMode() throws Exception {
        startHome(null);
        // The native menu must start the node action with mode "2" in "which" and the menu itself
        // as the Parcelable "menuBean".
        home.handleMenuClick(menu("500102"));
        Intent node = next(home);
        assertEquals("cn.com.landania.mbank.xw.action.node", node.getAction());
        assertEquals("2", node.getStringExtra("which"));
        assertEquals("500102", ((MenuBean) node.getParcelableExtra("menuBean")).getMenuId());
    }


    @Test
    public void support4_partnerMenuOpensItsPageInTheWebScreen() throws Exception {
        startHome(null);
        // A partner menu opens the web screen with a key in "load_url" and its busiId; the address
        // itself is stored in UrlManager.menuUrls under that key.
        home.handleMenuClick(menu("500103"));
        Intent page = next(home);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(page));
        assertEquals("qunajipiao", page.getStringExtra("load_url"));
        assertEquals("1013", page.getStringExtra("busiId"));
        assertEquals("http://flight.partner.example/h5/index.html?channel=bank", UrlManager.menuUrls.get("qunajipiao"));

        // the merchant favourites, their address signed by the bank: opened; altered after signing: refused
        MenuBean favourites = menu("500106");
        home.handleMenuClick(favourites);
        Intent shop = next(home);
        assertEquals("merchantMenuUrl", shop.getStringExtra("load_url"));
        String url = (String) UrlManager.menuUrls.get("merchantMenuUrl");
        // The signed address is the stub's favourites page, ending in an empty merchShopId
        // parameter.
        assertTrue(url, url.startsWith(server.mbServerUrl() + "app/merchant/favourite.jsp") && url.endsWith("merchShopId="));
        // Changing the menu's URL after the server signed it must make the client refuse it, with
        // a dialog and no screen within 500 ms.
        favourites.setMenuUrl("/app/merchant/other.jsp");
        home.handleMenuClick(favourites);
        dialogStarting("地址验证失败");
        assertNull(startedWithin(home, 500));
    }


    @Test
    public void support6_onlineServiceAsksTheBankForItsAddress() throws Exception {
        startHome(null);
        home.handleMenuClick(menu("500105"));
        Intent page = next(home);
        assertEquals("intackurl", page.getStringExtra("action_url"));
        // The ticket is the first 16 hex digits of the MD5 of the exact body posted to
        // /svt/menu.shtml, so the test rebuilds it from the recorded request.
        String body = last("/svt/menu.shtml").body;
        assertEquals("http://127.0.0.1:8098/webchat?ticket=" + md5(body).substring(0, 16),
                UrlManager.pageUrls.get("intackurl"));

        // a reply that is not the bank's answer: the user is told so, and the spinner goes
        AppConfig2.mbServerBaseUrl = "http://127.0.0.1:" + server.port() + "/files/mbank-3.5-3.6.patch?";
        // The base URL now points at a static file on the stub, so the menu request gets a reply
        // that is not in the bank's format.
        home.handleMenuClick(menu("500105"));
        // Waits at most 5 s while the latest dialog is still the progress spinner.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog; i++) {
            idle(50);
        }
        assertTrue(dialogStarting(home.getString(R.string.dlg_no_net)).isShowing());
        // No progress dialog may still be showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof android.app.ProgressDialog) || !d.isShowing());
        }
    }


    @Test
    public void support10_pageTipOpensItsPageWithTheDeviceParameters() throws Exception {
        // An item of type 1 without a request. The expected address drops MK_URL's leading slash
        // and appends URL_PARAM, then each PARAM_LIST name with its value: android, the device
        // info, and the menu id the client supplies.
        startHome(null, tip("1", "/app/market/tip01.jsp", "from=tip", "mobileType,appDevId,menuId", "0", "", "", "0"));
        Intent page = next(home);
        assertEquals("cn.com.landania.mbank.activity.account.MBankHome", resolved(page));
        assertEquals("marketingGuanggaoUrl", page.getStringExtra("load_url"));
        assertEquals("年终活动", page.getStringExtra("titleName"));
        assertEquals("app/market/tip01.jsp?from=tip&mobileType=android&appDevId=" + AndroidUtil.getDeviceInfo(home)
                + "&menuId=TEHUISHANGHU", UrlManager.pageUrls.get("marketingGuanggaoUrl"));
    }

    // an item for a newer client asks to upgrade; an item the bank signed opens, altered after signing it is refused
    @Test
    public void support10_upgradeFirstAndUnverifiedItemsOpenNothing() throws Exception {
        // verStus "1" marks an item the current client cannot open, so the upgrade prompt must
        // show.
        startHome(null, tip("1", "/app/market/tip01.jsp", "", "", "0", "", "", "1"));
        android.app.AlertDialog ask = dialogStarting("您使用的客户端暂不提供此服务");
        // Confirming the prompt must open AppUpdateActivity.
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("cn.com.landania.mbank.activity.AppUpdateActivity", resolved(next(home)));

        // A one-item list of type 3 with an empty sign, which the stub fills in when it signs.
        String list = "[" + new JSONObject(tip("3", "http://mall.example/a.html", "", "", "0", "", "", "0"))
                .put("MK_ID", "M2026A").put("IMG_NAME", "").put("IMG_SIZE", "0").put("imgUrl", "").put("MK_SORT", 1)
                .put("sign", "") + "]";
        String signed = server.signMarketingItems("act1501", list); // as the server signs its act1501 reply
        new MarketingPopupHandler(home).showMarketingPrompt(
                (cn.com.brinevik.mbank.bean.AuthRequestBean) XmlParser.parseMainMenuList(signed).get(0));
        assertEquals("marketingGuanggaoUrl", next(home).getStringExtra("load_url"));
        assertTrue(String.valueOf(UrlManager.menuUrls.get("marketingGuanggaoUrl")).startsWith("http://mall.example/a.html?"));
        // The same signed list with the address changed after signing; it must be refused with a
        // dialog, and nothing opens within 2 s.
        new MarketingPopupHandler(home).showMarketingPrompt((cn.com.brinevik.mbank.bean.AuthRequestBean)
                XmlParser.parseMainMenuList(signed.replace("a.html", "b.html")).get(0));
        dialogStarting("地址验证失败");
        assertNull(startedWithin(home, 2000));
    }


    @Test
    public void support8_loggedInTipIsReportedAndOpensThePageTheBankAnswers() throws Exception {
        // Logged in, with NEED_REQ 1; the page address is the one the stub answers, plus
        // URL_PARAM, and the report body must equal REQ_PARAM verbatim.
        session = "S-jsb12";
        startHome(null, tip("3", "unused", "from=tip", "", "1", "/svt/MarketingReport.shtml", "{\"mkId\":\"M2026A\"}", "0"));
        Intent page = next(home);
        assertEquals("marketingGuanggaoUrl", page.getStringExtra("load_url"));
        assertEquals(server.mbServerUrl() + "app/market/m2026a/index.jsp?mkId=M2026A&from=tip",
                UrlManager.menuUrls.get("marketingGuanggaoUrl"));
        assertEquals("{\"mkId\":\"M2026A\"}", last("/svt/MarketingReport.shtml").body);
    }

    // a scanned marketing code replayed after login asks the bank for its address; an unknown one is told
    @Test
    public void support8_scannedCodeAsksForItsUrlOrTellsTheNetworkFailed() throws Exception {
        session = "S-jsb12";
        startHome(null);
        // needReq, reqUrl and requestParams are what the client must send to the bank before it
        // opens the code's page.
        cn.com.landania.mbank.model.BaseData code = new cn.com.landania.mbank.model.BaseData();
        code.url = "M2026A";
        code.needReq = true;
        code.reqUrl = "/svt/MarketingUrl.shtml";
        code.requestParams = "{\"mkId\":\"M2026A\"}";
        UserSession.getInstance().setCurrentAction(code);
        // The qrcode key both names the page to open and keys its address in UrlManager.menuUrls.
        home.gotoMBank(null, "action_url_str_qrcode");
        Intent page = next(home);
        assertEquals("action_url_str_qrcode", page.getStringExtra("load_url"));
        assertEquals(server.mbServerUrl() + "app/market/m2026a/index.jsp?mkId=M2026A",
                UrlManager.menuUrls.get("action_url_str_qrcode"));

        // An id the stub does not know: nothing opens within 2 s, and the network error dialog
        // shows.
        code.requestParams = "{\"mkId\":\"NONE\"}";
        UserSession.getInstance().setCurrentAction(code);
        home.gotoMBank(null, "action_url_str_qrcode");
        assertNull(startedWithin(home, 2000));
        dialogStarting("网络异常，请稍后再试");
    }


    @Test
    public void support9_qualifiedCustomerOpensTheLotteryOthersAreTold() throws Exception {
        session = "S-jsb12";
        // REQ_PARAM asks whether the customer qualifies for activity A2026; with this session the
        // lottery page opens, its address carrying custId.
        startHome(null, tip("3", "unused", "", "", "0", "", "{\"TransId\":\"cmbc.qualifyEnter\",\"activityId\":\"A2026\"}", "0"));
        Intent page = next(home);
        assertEquals("choujiang_loadpage", page.getStringExtra("load_url"));
        assertEquals(server.mbServerUrl() + "app/market/lottery/draw.jsp?custId=C10001",
                UrlManager.menuUrls.get("choujiang_loadpage"));
        // an activity the customer is not in, then a session the bank no longer knows
        String other = "{\"TransId\":\"cmbc.qualifyEnter\",\"activityId\":\"A1999\"}";
        new MarketingPopupHandler(home).showMarketingPrompt(XmlParser.parseMainMenuItem(
                "{\"message\":" + tip("3", "unused", "", "", "0", "", other, "0") + "}"));
        assertNull(startedWithin(home, 2000));
        dialogStarting("您暂不符合参与条件");
        // The cookie now holds a session the stub does not know, which must give the
        // session-expired dialog.
        signedIn("S-gone");
        new MarketingPopupHandler(home).showMarketingPrompt(XmlParser.parseMainMenuItem(
                "{\"message\":" + tip("3", "unused", "", "", "0", "", other, "0") + "}"));
        assertNull(startedWithin(home, 2000));
        dialogStarting("会话失效!");
    }


    @Test
    public void support11_areaSearchLoadsTheProvincesAndPicksTheWeatherCity() throws Exception {
        // A saved weather city, which the province spinner is expected to select once the
        // provinces load.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_PREFER_NAME", 0).edit()
                .putString("WEATHERFORECAST_CITY_NAME_KEY", "上海").commit();
        NodeSearchActivity s = Robolectric.buildActivity(NodeSearchActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node.search").putExtra("title", "网点查询")).setup().get();
        android.widget.Spinner province = (android.widget.Spinner) s.findViewById(R.id.node_search_provincecode_spinner);
        // Waits at most 10 s for at least two provinces, then 200 ms more.
        for (int n = 0; n < 200 && province.getCount() < 2; n++) {
            idle(50);
        }
        idle(200);
        assertEquals(3, province.getCount());
        assertEquals("上海", province.getSelectedItem());
        assertEquals("上海市", ((android.widget.Spinner) s.findViewById(R.id.node_search_citycode_spinner)).getSelectedItem());
        // The last act020 request the stub received; it must have asked with areaType 1.
        BankServer.Request areas = server.received().stream().filter(r -> "act020".equals(r.param("action")))
                .reduce((x, y) -> y).get();
        assertEquals("1", areas.param("areaType"));
    }

    /** The web screen as the menus open it: action home with a page key as load_url. */
    static MBankHome webScreen(String pageKey) throws Exception {
        // The same action and extra the menus use, so MBankHome resolves the page from the key.
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", pageKey);
        MBankHome page = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        idle(300);
        return page;
    }


    @Test
    public void support12_bankPagesGetTheSessionDialsAskFirstAndPackagesOpenOutside() throws Exception {
        // Login comes before the screen is built, so the session cookie exists when the page
        // loads.
        signedIn("S-web12");
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        String bankPage = server.mbServerUrl() + "app/01/0101/02.jsp";
        // The client handles a bank-host link itself: it returns true, loads it in the same
        // WebView, and the session cookie is set for that URL.
        assertTrue(client.shouldOverrideUrlLoading(web, bankPage));
        assertEquals(bankPage, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("JSESSIONID=S-web12", android.webkit.CookieManager.getInstance().getCookie(bankPage));

        // A tel: link asks first; confirming opens the dialler with the same URI.
        client.shouldOverrideUrlLoading(web, "tel:95568");
        dialogStarting("退出手机银行拨打tel:95568?").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = next(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95568", dial.getDataString());

        // An .apk on the bank host goes out as ACTION_VIEW, while the WebView stays on the bank
        // page.
        client.shouldOverrideUrlLoading(web, server.mbServerUrl() + "files/mbank-3.6.apk");
        assertEquals(Intent.ACTION_VIEW, next(page).getAction());
        assertEquals(bankPage, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    // a page that fails tells the customer and goes home, dropping the pending page; the card page has its own screen
    @Test
    public void support12_failedPageGoesHomeAndTheCardPageMovesToItsScreen() throws Exception {
        signedIn("S-web12");
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A pending after-login page, set so the test can check that the error drops it.
        UserSession.getInstance().setSelectTag("action_url_str_comm");
        // −8 is WebViewClient.ERROR_TIMEOUT; confirming the dialog must return to the home screen.
        client.onReceivedError(web, -8, "timeout", server.mbServerUrl() + "app/01/0101/02.jsp");
        dialogStarting("通信超时,资金类交易请核对账户信息!").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("cn.com.landania.mbank.activity.MBankMainView", resolved(next(page)));
        assertNull(UserSession.getInstance().getSelectTag()); // the page to open after login is dropped

        // The card page must open its own screen by action name and finish this one.
        client.shouldOverrideUrlLoading(web, server.mbServerUrl() + "app/12/1216/01.jsp?card=1");
        assertEquals("cn.com.landania.mbank.xw.activity.account.CreditCardWebActivity", next(page).getAction());
        assertTrue(page.isFinishing());
    }


    @Test
    public void support13_webScreenRegistersTheBridgesThePagesCall() throws Exception {
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Paired by position: the bridge under names[n] must be an instance of
        // cn.com.brinevik.mbank. + types[n].
        String[] names = {"SysClientJs", "MsgJs", "WebEncryCmbcJs", "NJCBWebJsImpl", "MessgaeTools", "NJCBEncryptTools", "SessionTools"};
        String[] types = {"webkitjsimpl.SysClientJsImpl", "webkitjsimpl.MsgClientJsImpl", "webkitjsimpl.WebKitEncryForCmbc",
                "util.WebViewLayoutHolder", "util.DialogUtil", "util.WebViewHelper", "util.SessionTools"};
        for (int n = 0; n < names.length; n++) {
            Object bridge = Shadows.shadowOf(web).getJavascriptInterface(names[n]);
            assertNotNull(names[n], bridge);
            assertEquals("cn.com.brinevik.mbank." + types[n], bridge.getClass().getName());
        }
    }


    @Test
    public void support14_pageOpensWithTitleLocationAndSessionCookies() throws Exception {
        signedIn("S-web14");
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "Acount_Root_URL")
                .putExtra("titleName", "账户总览");
        MBankHome page = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        idle(300);
        WebView web = page.webKitView.getWebView();
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        // The locator's current fix; the (float) casts make the expected text use float
        // formatting, as in the loaded URL.
        cn.com.brinevik.mbank.util.LocationInfo here = cn.com.brinevik.mbank.util.LocationUtil.getInstance(page).getLocationInfo();
        assertTrue(loaded, loaded.startsWith(server.mbServerUrl()));
        assertTrue(loaded, loaded.contains("latitude=" + (float) here.getLatitude() + "&longitude=" + (float) here.getLongitude()));
        assertEquals("JSESSIONID=S-web14", android.webkit.CookieManager.getInstance().getCookie(loaded));
        // The title must appear as visible text somewhere in the window.
        assertTrue(texts(page.getWindow().getDecorView(), new java.util.ArrayList<>()).contains("账户总览"));
    }


    @Test
    public void support15_titleBarShowsTheTitleSizedToItsLengthAndItsCloseButton() throws Exception {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "Acount_Root_URL")
                .putExtra("titleName", "信用卡账单分期还款申请须知说明");
        MBankHome page = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        idle(300);
        android.widget.Button title = (android.widget.Button) page.findViewById(R.id.title);
        assertEquals("           信用卡账单分期还款申请须知说明", title.getText().toString());
        // Text size in px divided by scaledDensity gives sp; 15 sp is expected within 0.01.
        assertEquals(15f, title.getTextSize() / page.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        android.view.View left = page.findViewById(R.id.btn_left);
        assertEquals(android.view.View.VISIBLE, left.getVisibility());
        left.performClick();
        idle(100);
        assertTrue(page.isFinishing());
    }


    @Test
    public void support16_bottomTabsOpenTheServiceGridAndMore() throws Exception {
        Activity node = Robolectric.buildActivity(NodeSearchActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node.search").putExtra("title", "网点查询")).setup().get();
        idle(200);
        // tab_item2 opens the service grid with parentId 00000000, tab_item4 opens More with
        // 22222222, and tab_item1 returns home.
        node.findViewById(R.id.tab_item2).performClick();
        Intent grid = next(node);
        assertEquals("cn.com.landania.mbank.activity.mobile.GridViewItemActivity", resolved(grid));
        assertEquals("00000000", grid.getStringExtra("parentId"));
        node.findViewById(R.id.tab_item4).performClick();
        Intent more = next(node);
        assertEquals("cn.com.landania.mbank.activity.MoreServiceActivity", resolved(more));
        assertEquals("22222222", more.getStringExtra("parentId"));
        node.findViewById(R.id.tab_item1).performClick();
        assertEquals("cn.com.landania.mbank.activity.MBankMainView", resolved(next(node)));
    }


    /** The first view of a type down the tree. */
    static <V> V find(android.view.View v, Class<V> type) {
        // Depth-first, pre-order, counting the view itself; null when nothing matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A finger drag on a view from y0 down to y1 in steps, then released there. */
    static void drag(android.view.View v, float y0, float y1) {
        // Eleven events at x 50 sharing downTime t: down, ten moves 20 ms apart from y0 + (y1 −
        // y0)·k/10, then up 40 ms after the last move; e.g. 5 to 105 moves through 15, 25 … 105.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 20, android.view.MotionEvent.ACTION_MOVE, 50,
                    y0 + (y1 - y0) * k / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 240, android.view.MotionEvent.ACTION_UP, 50, y1, 0));
    }

    @Test
    public void support17_pullingTheHomeGridDownOpensTheMenuSearch() throws Exception {
        startHome(null);
        cn.com.brinevik.mbank.views.RefreshableViewFormDraggable pull =
                find(home.getWindow().getDecorView(), cn.com.brinevik.mbank.views.RefreshableViewFormDraggable.class);
        // The child at index 2 of the pull view is the one that receives the drags.
        android.view.View grid = pull.getChildAt(2);
        // The second value of the display size is used as the screen height; e.g. for 1000 px, the
        // pulls are 100 and 250 px against about 154.
        int screen = cn.com.brinevik.mbank.util.AndroidUtil.getDisplaySize(home)[1];
        // a short pull (under 1/6.5 of the screen) springs back
        drag(grid, 5, 5 + screen / 10);
        assertNull(startedWithin(home, 2000));
        drag(grid, 5, 5 + screen / 4);
        assertEquals("cn.com.landania.mbank.activity.SearchMenuActivity", resolved(next(home)));
    }


    @Test
    public void support18_rateListIsSizedToShowEveryRowAndItsCurrencyChange() throws Exception {
        Activity a = Robolectric.buildActivity(cn.com.landania.mbank.activity.finance.FinanceSaveRateActivity.class).setup().get();
        android.widget.ListView rates = (android.widget.ListView) a.findViewById(R.id.rateListView);
        // Waits at most 10 s for five rate rows.
        for (int n = 0; n < 200 && rates.getAdapter().getCount() < 5; n++) {
            idle(50);
        }
        int row = measuredRow(rates);
        // The list is sized to show every row, with one divider between each pair: five rows give
        // 5 × row + 4 dividers.
        assertEquals(5 * row + 4 * rates.getDividerHeight(), rates.getLayoutParams().height);
        ((android.widget.Spinner) a.findViewById(R.id.save_currencySpinner)).setSelection(1);
        // After switching currency the list is expected to shrink to two rows and one divider.
        for (int n = 0; n < 200 && rates.getAdapter().getCount() != 2; n++) {
            idle(50);
        }
        assertEquals(2 * row + rates.getDividerHeight(), rates.getLayoutParams().height);
    }

    static int measuredRow(android.widget.ListView list) {
        // measure(0, 0) is UNSPECIFIED in both directions, giving the row's natural height.
        android.view.View v = list.getAdapter().getView(0, null, list);
        v.measure(0, 0);
        assertTrue(v.getMeasuredHeight() > 0);
        return v.getMeasuredHeight();
    }


    /** Taps keys of the pad the bridge shows in a window of its own (SysClientJsImpl.view). */
    static void keys(cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl sys, int... ids) throws Exception {
        // The bridge keeps the pad in a private field named "view", read here by reflection.
        java.lang.reflect.Field f = sys.getClass().getDeclaredField("view");
        f.setAccessible(true);
        android.view.View pad = (android.view.View) f.get(sys);
        for (int id : ids) {
            pad.findViewById(id).performClick();
        }
    }

    // no more than ten integer digits; a second dot is ignored; delete takes the last digit back with its dot
    @Test
    public void support19_amountPadKeepsTenIntegerDigitsAndOneDot() throws Exception {
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl sys =
                (cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl) Shadows.shadowOf(web).getJavascriptInterface("SysClientJs");
        // The pad opens with right 2, start text "0" and the JavaScript callback onAmount.
        sys.showdigitpadOld("{\"right\":2,\"text\":\"0\",\"callback\":\"onAmount\"}");
        idle(100);
        // Twelve nines, of which only ten are kept.
        for (int n = 0; n < 12; n++) {
            keys(sys, R.id.key_9);
        }
        // Trace: ten nines, dot, second dot ignored, 5, delete takes back 5 with its dot, dot, 1,
        // done: 9999999999.1.
        keys(sys, R.id.key_dot, R.id.key_dot, R.id.key_5, R.id.key_del, R.id.key_dot, R.id.key_1, R.id.key_done);
        idle(100);
        assertEquals("javascript:onAmount('9999999999\\u002e1')", Shadows.shadowOf(web).getLastLoadedUrl());
    }


    @Test
    public void support20_titleButtonsRateTheFunctionAndCloseThePage() throws Exception {
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl sys =
                (cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl) Shadows.shadowOf(web).getJavascriptInterface("SysClientJs");
        // The right button is not shown by the page, but carries isMarks 1 and SuggFuncId;
        // clicking it must open RatingActivity with F0101, and the left button must finish the
        // page.
        sys.updataTitleInfo("{\"title\":\"转账结果\",\"leftButton\":{\"exist\":true,\"func\":\"registerBack()\"},"
                + "\"rightButton\":{\"exist\":false,\"isMarks\":\"1\",\"SuggFuncId\":\"F0101\"}}");
        idle(100);
        page.findViewById(R.id.btn_right).performClick();
        Intent rating = next(page);
        assertEquals("cn.com.landania.mbank.activity.mobile.RatingActivity", resolved(rating));
        assertEquals("F0101", rating.getStringExtra("SuggFuncId"));
        page.findViewById(R.id.btn_left).performClick();
        assertTrue(page.isFinishing());
    }


    @Test
    public void support21_loanCalculatorGroupsTheAmountAndRefusesRatesOverAHundred() throws Exception {
        Activity calc = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity.class).setup().get();
        android.widget.EditText amount = (android.widget.EditText) calc.findViewById(R.id.edittext1);
        android.widget.EditText rate = (android.widget.EditText) calc.findViewById(R.id.edittext3);
        // Thirteen integer digits and four decimals must end as ten integer digits and two
        // decimals, grouped with commas and truncated, not rounded: .4567 becomes .45.
        amount.setText("1234567890123.4567");
        assertEquals("1,234,567,890.45", amount.getText().toString());
        // The third digit would make the rate 120, so it is refused and the warning dialog shows.
        rate.setText("120");
        assertEquals("12", rate.getText().toString());
        dialogStarting("利率不能够超过100%");
    }


    /** The device's network fix, as the location service reports it to the app's locator. */
    static void fixAt(double longitude, double latitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions, starts the app's locator, feeds it one network fix,
        // then drains the main looper so its callback runs.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        cn.com.brinevik.mbank.util.LocationUtil.getInstance(app).startLocating();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void support28_fixIsKeptForTheSessionAndTheNextStartAndNoFixMeansTheDefault() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The fix must be saved as strings in the settings, stored in the session, and reported by
        // the locator.
        fixAt(121.4737, 31.2304);
        android.content.SharedPreferences saved = app.getSharedPreferences(AppConfig2.settingsKey, 0);
        assertEquals("31.2304/121.4737", saved.getString("LAST_LOCAL_LATITUDE", "") + "/" + saved.getString("LAST_LOCAL_LONGITUDE", ""));
        assertEquals("31.2304/121.4737", UserSession.getInstance().getLatitude() + "/" + UserSession.getInstance().getLongitude());
        assertEquals(31.2304, cn.com.brinevik.mbank.util.LocationUtil.getInstance(app).getLocationInfo().getLatitude(), 1e-9);
        // a fix at 0,0 (no position) counts as the default, 天安门
        fixAt(0, 0);
        // The default position must be saved in place of 0,0.
        assertEquals("39.923/116.39", saved.getString("LAST_LOCAL_LATITUDE", "") + "/" + saved.getString("LAST_LOCAL_LONGITUDE", ""));
    }


    @Test
    public void support29_titleButtonImageIsDownloadedOnceThenTakenFromTheCache() throws Exception {
        MBankHome page = webScreen("Acount_Root_URL");
        WebView web = page.webKitView.getWebView();
        cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl sys =
                (cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl) Shadows.shadowOf(web).getJavascriptInterface("SysClientJs");
        String img = "http://127.0.0.1:" + server.port() + "/files/menu/menu_account.png";
        String title = "{\"title\":\"消息\",\"rightButton\":{\"exist\":true,\"name\":\"消息\",\"func\":\"openMsg()\",\"img\":\"" + img + "\"}}";
        // Counts earlier requests for the image, because the stub is shared by every test.
        long before = server.received().stream().filter(r -> r.path.endsWith("/menu_account.png")).count();
        sys.updataTitleInfo(title);
        android.view.View right = null;
        // Polls at most 100 rounds until the right button's background is a BitmapDrawable.
        for (int n = 0; n < 100 && !(right != null && right.getBackground() instanceof android.graphics.drawable.BitmapDrawable); n++) {
            idle(50);
            right = rightButton(sys);
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) right.getBackground()).getBitmap();
        // Reads the stub's copy of the image relative to the working directory, to compare widths.
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/bank-server/data/files/menu/menu_account.png"));
        assertEquals(android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getWidth(), shown.getWidth());
        // the page sets the same title again: the image comes from the loader's cache, not the server
        sys.updataTitleInfo(title);
        // The second title must reuse the image, with exactly one more request than before.
        idle(200);
        assertTrue(rightButton(sys).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(before + 1, server.received().stream().filter(r -> r.path.endsWith("/menu_account.png")).count());
    }

    /** The right button of the title bar the page's bridge keeps. */
    static android.view.View rightButton(cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl sys) throws Exception {
        // Reads the bridge's private titleBarLayout field by reflection.
        java.lang.reflect.Field bar = sys.getClass().getDeclaredField("titleBarLayout");
        bar.setAccessible(true);
        return ((android.view.View) bar.get(sys)).findViewById(R.id.btn_right);
    }


    @Test
    public void support30_areaListJumpsToTheFirstNameWithTheLettersPinyinInitial() throws Exception {
        // a long list: 40 of 安庆 first and 40 of 成都 last, so a jump shows as the first visible row
        java.util.ArrayList<String> names = new java.util.ArrayList<>(java.util.Collections.nCopies(40, "安庆"));
        names.addAll(java.util.Arrays.asList("北京", "广州", "Macau", "上海", "深圳"));
        names.addAll(java.util.Collections.nCopies(40, "成都"));
        cn.com.landania.mbank.activity.node.AtmAreaListActivity list = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.node.AtmAreaListActivity.class,
                new Intent().putStringArrayListExtra("selectListString", names).putExtra("queryType", 1)).setup().get();
        // Finds the list as a view reached through the parent of another view.
        android.widget.ListView lv = (android.widget.ListView) ((android.view.View) list.findViewById(0x7f08006b).getParent())
                .findViewById(0x7f08006a);
        // Rows: 0–39 安庆, 40 北京, 41 广州, 42 Macau, 43 上海, 44 深圳, 45–84 成都.
        list.onLetterChanged("S"); // 上海 (SH) comes before 深圳 (SZ)
        idle(50);
        assertEquals(43, lv.getFirstVisiblePosition());
        list.onLetterChanged("G");
        idle(50);
        assertEquals(41, lv.getFirstVisiblePosition());
        list.onLetterChanged("m"); // a Latin name matches on its own first letter
        idle(50);
        assertEquals(42, lv.getFirstVisiblePosition());
        list.onLetterChanged("X"); // no name: the list stays where it is
        idle(50);
        assertEquals(42, lv.getFirstVisiblePosition());
    }


    static cn.com.brinevik.mbank.bean.QueueItem2 ticket(String num, String printTime) {
        // A ticket with fixed branch and user fields; its id is derived from the number.
        cn.com.brinevik.mbank.bean.QueueItem2 t = new cn.com.brinevik.mbank.bean.QueueItem2();
        t.queueNum = num;
        t.printTime = printTime;
        t.id = "T-" + num;
        t.orgNum = "0101";
        t.iserId = "1";
        return t;
    }

    @Test
    public void support22_myQueueNumbersKeepOnlyTodaysTicketsOnTheDevice() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Starts from an empty store, so only the two tickets below are in it.
        cn.com.brinevik.mbank.config.CommonUtil.clearQueueNumber(app, "NodeInfo");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // One old ticket and one printed today; opening the list must keep only today's, and the
        // last act055 request must carry its number.
        cn.com.brinevik.mbank.config.CommonUtil.saveQueueNumber(app, ticket("A007", "2020-01-02 09:30:00"), "NodeInfo");
        cn.com.brinevik.mbank.config.CommonUtil.saveQueueNumber(app, ticket("A012", today + " 09:41:00"), "NodeInfo");
        Activity mine = Robolectric.buildActivity(cn.com.landania.mbank.activity.node.NodeQueryQueueList.class,
                new Intent().putExtra("isFirst", true)).setup().get();
        idle(500);
        java.util.List<?> kept = cn.com.brinevik.mbank.config.CommonUtil.loadQueueList(mine, "NodeInfo");
        assertEquals(1, kept.size());
        assertEquals("A012", ((cn.com.brinevik.mbank.bean.QueueItem2) kept.get(0)).queueNum);
        assertEquals("A012", new JSONObject(server.received().stream().filter(r -> "act055".equals(r.param("action")))
                .reduce((a, b) -> b).get().body).getString("strQueueNum"));
    }

    /** A marketing item's message as the bank sends it (MK_* fields). */
    static String tip(String type, String url, String urlParam, String paramList, String needReq, String reqUrl,
            String reqParam, String verStus) {
        try {
            // LOGIN_FLAG 0 and TITLE_FLAG 1 are fixed; NEED_REQ is sent as a number, so a
            // non-numeric needReq throws NumberFormatException, which the catch below does not
            // handle.
            return new JSONObject().put("MK_NAME", "年终活动").put("MK_TYPE", type).put("MK_URL", url)
                    .put("URL_PARAM", urlParam).put("LOGIN_FLAG", 0).put("verStus", verStus).put("TITLE_FLAG", 1)
                    .put("TITLE_NAME", "年终活动").put("NEED_REQ", Integer.parseInt(needReq)).put("REQ_URL", reqUrl)
                    .put("REQ_PARAM", reqParam).put("PARAM_LIST", paramList).put("OLD_PARAM", "").toString();
        } catch (org.json.JSONException e) {
            // JSONException is checked; wrapping it spares callers a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Logged in the way LoginCallback leaves a successful login: the flag and the session cookie for the bank's host. */
    static void signedIn(String session) {
        UserSession.getInstance().setLoggedIn(true);
        // Replaces any cookie list for prodHost with a single JSESSIONID entry.
        UserSession.getCookieMap().put(AppConfig2.prodHost,
                new java.util.ArrayList<>(java.util.Arrays.asList(new CookieEntry("JSESSIONID", session))));
    }

    /** The texts of the TextViews that are VISIBLE down the tree. */
    static java.util.List<String> texts(android.view.View v, java.util.List<String> out) {
        // A view that is not VISIBLE skips its whole subtree.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return out;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte, 32 characters in all.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The last request the server received on a path. */
    static BankServer.Request last(String path) {
        // reduce keeps the last match; get throws NoSuchElementException when nothing matched.
        return server.received().stream().filter(r -> r.path.endsWith(path)).reduce((a, b) -> b).get();
    }
}
