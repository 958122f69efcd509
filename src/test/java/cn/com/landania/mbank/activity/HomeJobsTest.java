/*
 * Tests of the jobs the base screen YTActivity and the home screen carry out, run under
 * Robolectric against one local BankServer per test class. The server is started lazily on first
 * use and kept in a static; before each test, start points AppConfig2's server URLs and signing
 * key at it and clears the user session. Helpers open MBankHome on a page key, run the main looper
 * in 50 ms steps with short real sleeps so background requests can answer, wait for the next
 * started activity, find the last request for an action, and build or sync menus. delivered
 * round-trips an intent through a Parcel to check that extras survive the trip between components.
 * Tests assert on started intents, loaded WebView URLs, dialogs, toasts, notifications,
 * preferences and the requests the server saw.
 */
package cn.com.landania.mbank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import bankserver.BankServer;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.keyboard.AccountKeyboardAct;
import cn.com.landania.mbank.keyboard.DigitKeyboardAct;
import cn.com.landania.mbank.keyboard.PlainNumKeyboardAct;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs the base screen YTActivity offers every screen (menu taps, page tags, the home container,
 * keyboards, date picker, GPS and Wi-Fi prompts, map, background notice), the home screen's menu
 * editing and header photo, and the push and third-party entries, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Shared by every test in this class and never stopped; each test sees the requests of earlier
     * tests too, which is why several tests note a count first and compare against it.
     */
    private static BankServer server;

    @Before
    public void start() throws Exception {
        // Guards the lazy start so only one server is created even if tests run concurrently.
        synchronized (HomeJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        // Set before every test, so a test that changes these fields does not carry the change
        // into the next one.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // Clears login, cookies-independent session fields and customer data left by a previous
        // test's signedIn.
        UserSession.getInstance().clear();
    }

    /** The web container as menus open it: action home with a page key. */
    static MBankHome openWebPage(String pageKey) throws Exception {
        // The intent a menu uses to open the web container: the home action plus the page key
        // under load_url.
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", pageKey);
        MBankHome home = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        // Gives the container time to resolve the page key and load its URL.
        idle(200);
        return home;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even idle(0) runs one pass.
        do {
            // Looper time moves 50 ms a pass while each pass sleeps at least 10 ms of real time,
            // so idle(200) makes at most about twenty passes and moves the looper clock by at most
            // about 1000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static Intent awaitStarted(Activity a) throws Exception {
        // Up to 200 tries with idle(50) between them, at least about 10 s of wall time; the intent
        // returned is taken out of the queue.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(50);
        }
        // The message lists every action the server saw, to show which request never came.
        throw new AssertionError("nothing started; server saw " + server.actions());
    }

    static String lastLoaded(MBankHome home) {
        // The last URL handed to the container's WebView, including javascript: calls made into
        // the page.
        return shadowOf(home.webKitView.getWebView()).getLastLoadedUrl();
    }

    // ---- secure keyboards write the confirmed text back

    @Test
    public void keyboardsOpenWithTheFieldsTextAndWriteTheConfirmedTextBack() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        EditText amount = new EditText(home);
        amount.setText("12");
        // Opens the digit keyboard for the field, passing its current text.
        home.openDigitKeyboard(amount);
        Intent digits = shadowOf(home).getNextStartedActivity();
        assertEquals(DigitKeyboardAct.class.getName(), digits.getComponent().getClassName());
        assertEquals("12", digits.getStringExtra("number"));
        // digit is 2, the number of decimal places the keyboard keeps.
        assertEquals(2, digits.getIntExtra("digit", 0));
        DigitKeyboardAct pad = Robolectric.buildActivity(DigitKeyboardAct.class, digits).setup().get();
        // Pressing 5 appends to the field's "12", giving 125.
        pad.findViewById(cn.com.landania.mbank.R.id.btn_digit_number_five).performClick();
        pad.findViewById(cn.com.landania.mbank.R.id.btn_digit_number_confirm).performClick();
        // On confirm the keyboard writes the amount back formatted with two decimals, "125.00".
        assertEquals("125.00", amount.getText().toString());
        // The cursor is placed after the last of its six characters.
        assertEquals(6, amount.getSelectionStart());
        assertTrue(pad.isFinishing());

        EditText account = new EditText(home);
        // 19 is passed on as the keyboard's lengthLimit extra.
        home.openAccountKeyboard(account, 19);
        Intent acc = shadowOf(home).getNextStartedActivity();
        assertEquals(AccountKeyboardAct.class.getName(), acc.getComponent().getClassName());
        assertEquals(19, acc.getIntExtra("lengthLimit", 0));
        home.openPlainNumKeyboard(account, 6);
        assertEquals(PlainNumKeyboardAct.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the page's date picker

    @Test
    public void datePickerAnswersThePageOrToastsTheBoundItBreaks() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        // The page talks to the app through the SysClientJs JavaScript interface; calling its
        // method directly stands in for the page's script.
        SysClientJsImpl sys = (SysClientJsImpl) shadowOf(home.webKitView.getWebView()).getJavascriptInterface("SysClientJs");
        // callback holds an @ placeholder for the picked date; text is the start date, min and max
        // the allowed range.
        sys.showdatepick("{\"callback\":\"onDate(@)\",\"text\":\"2026-12-16\",\"min\":\"2026-12-01\",\"max\":\"2026-12-31\"}");
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 11 is December, the month of the given text
        // 2026-12-16.
        assertEquals(11, picker.getDatePicker().getMonth());
        // January 5, 2027 lies past max 2026-12-31, so confirming it shows a toast naming the
        // maximum instead of calling the page.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("最大日期为2026-12-31!", ShadowToast.getTextOfLatestToast());

        sys.showdatepick("{\"callback\":\"onDate(@)\",\"text\":\"2026-12-16\",\"min\":\"2026-12-01\",\"max\":\"2026-12-31\"}");
        idle(100);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // December 24, 2026 lies inside the range.
        picker.updateDate(2026, 11, 24);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        // The @ in the callback is replaced by the date in quotes and sent to the page as a
        // javascript: URL.
        assertEquals("javascript:onDate('2026-12-24')", lastLoaded(home));
    }

    // ---- GPS prompt

    @Test
    public void gpsPromptOpensTheLocationSettingsOrSaysGpsIsOn() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        LocationManager lm = (LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With GPS off, promptGps shows a dialog asking to turn it on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.promptGps();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("打开GPS定位，否则地址信息获取不准确", shadowOf(ask).getMessage());
        // The positive button opens the system location settings.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.promptGps();
        // With GPS already on, promptGps only shows a toast and no dialog.
        assertEquals("GPS定位已打开。", ShadowToast.getTextOfLatestToast());
    }

    // ---- a page in the home container

    @Test
    public void homeContainerOpensThePageKeyOrTheIntackUrl() throws Exception {
        MBankHome from = openWebPage("Acount_Root_URL");
        // The second argument becomes isNotShowTitle on the started intent.
        from.startHomeWithUrl("DUOLABAO_JSP", true, "1002");
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals("DUOLABAO_JSP", page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("isNotShowTitle", false));
        MBankHome home = Robolectric.buildActivity(MBankHome.class, page).setup().get();
        idle(200);
        // The page key resolves through UrlManager.pageUrls to a path loaded under the mb server's
        // address.
        assertTrue(lastLoaded(home), lastLoaded(home).startsWith(server.mbServerUrl() + UrlManager.pageUrls.get("DUOLABAO_JSP")));

        // An absolute URL is loaded unchanged, percent-encoding included, instead of going through
        // the page keys.
        from.openIntackUrl("http://intack.example/svc?parameter=%7C1");
        page = shadowOf(from).getNextStartedActivity();
        home = Robolectric.buildActivity(MBankHome.class, page).setup().get();
        idle(200);
        assertEquals("http://intack.example/svc?parameter=%7C1", lastLoaded(home));
    }

    // ---- a page's tag routed to a screen or a page

    @Test
    public void pageTagsGoToTheirScreenThePageOrBack() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        home.gotoMBank(home.webKitView, "cn.com.landania.mbank.xw.action.node.reserve");
        // The reserve tag starts its screen for a result with request code 10002, passing isFirst
        // as false.
        org.robolectric.shadows.ShadowActivity.IntentForResult reserve = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("cn.com.landania.mbank.xw.action.node.reserve", reserve.intent.getAction());
        assertEquals(10002, reserve.requestCode);
        assertFalse(reserve.intent.getBooleanExtra("isFirst", true));

        // smsCheck_url is loaded in the same container rather than opening a new screen.
        home.gotoMBank(home.webKitView, "smsCheck_url");
        idle(100);
        assertTrue(lastLoaded(home), lastLoaded(home).startsWith(server.mbServerUrl() + "app/market/login/sendmes.jsp?"));

        // The user number is read when the exiantong tag builds its address.
        UserSession.getInstance().setUserNo("C10001");
        home.gotoMBank(home.webKitView, "exiantong");
        Intent intack = shadowOf(home).getNextStartedActivity();
        assertEquals("intackurl", intack.getStringExtra("action_url"));
        // The stored address ends in parameter= followed by an encoded separator, the user number,
        // then eight more separators; %7C is the percent-encoding of the separator character.
        assertTrue((String) UrlManager.pageUrls.get("intackurl"),
                ((String) UrlManager.pageUrls.get("intackurl")).endsWith("parameter=%7CC10001%7C%7C%7C%7C%7C%7C%7C%7C"));

        // tolastPage closes the screen with result code -111.
        home.gotoMBank(home.webKitView, "tolastPage");
        assertTrue(home.isFinishing());
        assertEquals(-111, shadowOf(home).getResultCode());
    }

    // ---- leaving the app posts the "running" notification

    @Test
    public void leavingTheAppPostsARunningNoticeThatReopensTheScreen() throws Exception {
        // The controller is kept so the test can drive the lifecycle by hand.
        org.robolectric.android.controller.ActivityController<MBankHome> c = Robolectric.buildActivity(MBankHome.class,
                new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "Acount_Root_URL"));
        MBankHome home = c.setup().get();
        android.app.NotificationManager nm = (android.app.NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.ActivityManager am = (android.app.ActivityManager) home.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // another of the app's screens comes on top: nothing
        c.pause().stop();
        assertEquals(0, shadowOf(nm).size());
        // the user goes to another app: the process leaves the foreground
        android.app.ActivityManager.RunningAppProcessInfo me = new android.app.ActivityManager.RunningAppProcessInfo(
                home.getPackageName(), android.os.Process.myPid(), null);
        // Marks the app's own process as cached, the importance of a process that is no longer in
        // the foreground.
        me.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(me));
        // The screen comes back and leaves again, now with the process in the background.
        c.restart().resume().pause().stop();
        // The notification is looked up by the id the app posts it under.
        android.app.Notification n = shadowOf(nm).getNotification(2131427328);
        assertEquals("小微手机银行", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("小微手机银行正在运行", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        // Tapping the notification reopens MBankHome.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MBankHome.class.getName(), reopen.getComponent().getClassName());
    }

    // ---- untrusted Wi-Fi warning

    @Test
    public void untrustedWifiShowsAWarningOverTheScreenUntilTouched() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) home.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        // The connected network reports the SSID CafeFree.
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeFree");
        shadowOf(wm).setConnectionInfo(info);
        // the login remembered only the office network
        cn.com.brinevik.mbank.util.StringSetPrefs.putStringSet(home.getSharedPreferences("ssid", 0).edit(), "key",
                new java.util.HashSet<>(java.util.Arrays.asList("\"Office\"__aa:bb__20140505"))).commit();
        YTActivity screen = home;
        // checkWifiSafety is static and takes the screen to warn on.
        YTActivity.checkWifiSafety(screen);
        idle(50);
        // The warning view is attached over the screen, and its text says the Wi-Fi is not one the
        // user logged in on.
        assertTrue(screen.rootWarningView.isAttachedToWindow());
        assertTrue(String.valueOf(((android.widget.TextView) screen.rootWarningView.findViewById(
                cn.com.landania.mbank.R.id.warningText)).getText()).contains("Wi-Fi不是您登录过手机银行的网络"));
        // Any touch on the screen removes the warning.
        home.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(50);
        assertFalse(screen.rootWarningView.isAttachedToWindow());

        shadowOf(info).setSSID("Office");
        shadowOf(wm).setConnectionInfo(info);
        android.view.View before = screen.rootWarningView;
        YTActivity.checkWifiSafety(home);
        idle(50);
        // On the office network the check leaves the same warning view in place and does not
        // attach it again.
        assertTrue(before == screen.rootWarningView && !before.isAttachedToWindow());
    }

    // ---- the web map of one point

    @Test
    public void shopMapLoadsTheMapPageAndMarksTheShop() throws Exception {
        MBankHome from = openWebPage("Acount_Root_URL");
        // The map intent is filled with the shop's icon, longitude 116.455, latitude 39.935, name,
        // an empty field, address, and further values the map screen receives.
        from.startMapActivity(new Intent("cn.com.landania.mbank.xw.action.webmap.activity"), "eshop1.png",
                116.455, 39.935, "海底捞火锅", "", "北京市朝阳区三里屯路19号", "20000", "地图信息", "isEshop");
        Intent open = shadowOf(from).getNextStartedActivity();
        WebMapActivity map = Robolectric.buildActivity(WebMapActivity.class, open).setup().get();
        android.webkit.WebView web = map.webView;
        // Polls for up to 100 passes of idle(50) until the map page has been handed to the
        // WebView.
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            idle(50);
        }
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/WebMap/WebMapV3.html", page);
        // The bundled map page must define the function the app calls once the page is loaded.
        String html = new String(map.getAssets().open("WebMap/WebMapV3.html").readAllBytes(), "UTF-8");
        assertTrue(html.contains("function markerAtWithInfoWindowShop("));
        // The shadow WebView does not report completion by itself, so the test reports it.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        idle(50);
        // After load, the app calls the marker function with longitude, latitude, name, icon, 12
        // and address, in that order.
        assertEquals("javascript:markerAtWithInfoWindowShop(116.455,39.935,'海底捞火锅','eshop1.png',12,'北京市朝阳区三里屯路19号')",
                shadowOf(web).getLastLoadedUrl());
    }

    /** The state a successful login leaves (LoginCallback): the session cookie for the bank's host, logged in, the customer. */
    static void signedIn(String session, String custId) {
        // The cookie list is keyed by AppConfig2.prodHost, the host the bank's requests go to.
        UserSession.getCookieMap().put(AppConfig2.prodHost, new java.util.ArrayList<>(java.util.Arrays.asList(
                new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", session))));
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().setCustId(custId);
        // The telephone number is what the header-photo test expects to be saved.
        UserSession.getInstance().setTelephone("13800000001");
    }

    static BankServer.Request last(String action) {
        BankServer.Request found = null;
        for (BankServer.Request r : server.received()) {
            // Matches on either the action parameter or the end of the request path; the loop does
            // not stop at a match, so the latest matching request wins.
            if (action.equals(r.param("action")) || r.path.endsWith(action)) {
                found = r;
            }
        }
        // Fails with the full action list if no request matched.
        assertNotNull(action + " was not asked; server saw " + server.actions(), found);
        return found;
    }

    static cn.com.landania.mbank.db.menu.MenuBean menu(String id, String funcName, int type, boolean login, String url) {
        cn.com.landania.mbank.db.menu.MenuBean m = new cn.com.landania.mbank.db.menu.MenuBean();
        // The menu's name is set to its id and its description to the function name.
        m.setMenuId(id);
        m.setMenuName(id);
        m.setMenuDesc(funcName);
        // The int type is narrowed to short; the tests only pass 0 and 1.
        m.setUrlType((short) type);
        m.setLoginFlag(login);
        m.setMenuUrl(url);
        // Every menu built here carries this same fixed signature string; only menus from
        // storedMenu carry the signature the server produced.
        m.setMenuUrlSign("c2lnbmVkIGJ5IG5vYm9keQ==");
        return m;
    }

    /** A menu as the start-up's menu task stores it from the server's act1902 reply, its address signed there. */
    static cn.com.landania.mbank.db.menu.MenuBean storedMenu(String id) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // GlobalConfig is built with the application context before the menu task runs.
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(app);
        // Runs the menu sync on the test thread, so the menu is stored before findMenu reads it.
        new cn.com.landania.mbank.startup.MenuInitTask(app, new android.os.Handler(Looper.getMainLooper())).run();
        return cn.com.landania.mbank.db.menu.MenuDao.findMenu(id);
    }

    static java.util.List<String> shownMessages() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only AlertDialogs still showing count, so dismissed dialogs do not.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                out.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            }
        }
        return out;
    }

    // ---- a menu tap goes to the screen its function or type names

    @Test
    public void menuTapOpensTheScreenOfItsFunctionOrType() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        // The safeNotice function opens the safety notice screen, passing the menu itself as
        // menuBean.
        home.handleMenuClick(menu("MB900001", "safeNotice", 0, false, ""));
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(HazardHintActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("MB900001", ((cn.com.landania.mbank.db.menu.MenuBean) notice.getParcelableExtra("menuBean")).getMenuId());

        // With no function name, urlType 1 opens the list screen.
        home.handleMenuClick(menu("MB900002", "", 1, false, ""));
        assertEquals(ListViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a login-gated menu whose address is not signed by the bank: refused, nothing opened
        home.handleMenuClick(menu("MB900003", "", 1, true, "app/loan/index.jsp"));
        idle(50);
        assertTrue(shownMessages().toString(), shownMessages().contains("地址验证失败"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Clears the recorded dialogs so the refusal dialog does not show up in the next check.
        ShadowDialog.reset();

        // the bank's login-gated menu, its address signed: passes the check, and the login box opens
        home.handleMenuClick(storedMenu("2001"));
        idle(50);
        assertFalse(shownMessages().toString(), shownMessages().contains("地址验证失败"));
        // The login box, which is a sliding menu, opens because the menu needs login and the user
        // is not logged in.
        assertTrue(home.slidingMenu.isShowing());
    }

    // ---- the credit-card page, from its menu

    @Test
    public void creditCardMenuAsksTheServerForThePageAndOpensIt() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        server.loginSessions.put("S-login20", "C0001"); // the session as svt/login.shtml leaves it
        signedIn("S-login20", "C0001");
        home.handleMenuClick(menu("MB510000", "func_woYaoBanCard", 0, false, ""));
        // The request to the server runs off the main thread, so this waits until the page is
        // started.
        Intent page = awaitStarted(home);
        assertEquals("cradit_CommonUrl", page.getStringExtra("load_url"));
        // The request body is JSON whose rqType is card.
        assertEquals("card", new org.json.JSONObject(last("CmbcQualifyEnter.shtml").body).getString("rqType"));
        // encryptStr is the MD5 of the text "C0001|card", the customer id and request type joined
        // by a separator, written as 32 lowercase hex digits; %032x keeps leading zeros that
        // BigInteger would drop.
        assertEquals(server.mbServerUrl() + "app/creditcard/apply.jsp?encryptStr=" + String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest("C0001|card".getBytes("UTF-8")))),
                UrlManager.menuUrls.get("cradit_CommonUrl"));
        // the card page's own address moves to the card screen, with the card menu of the synced menus
        new cn.com.landania.mbank.startup.MenuInitTask(home, new android.os.Handler(Looper.getMainLooper())).run();
        android.webkit.WebView web = home.webKitView.getWebView();
        // When the card page navigates to the card application path, the container intercepts it
        // instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.mbServerUrl() + "app/12/1216/01.jsp");
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.account.CreditCardWebActivity", card.getAction());
        // The card screen gets a menu whose URL is that path, with the server's address stripped.
        assertEquals("/app/12/1216/01.jsp", ((cn.com.landania.mbank.db.menu.MenuBean) card.getParcelableExtra("menuBean")).getMenuUrl());
    }

    @Test
    public void creditCardPageRefusedSaysTheRequestFailed() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        // No signedIn here, so the server refuses the card request.
        home.handleMenuClick(menu("MB510000", "func_woYaoBanCard", 0, false, ""));
        // Waits up to 100 passes of idle(50) for the failure dialog.
        for (int i = 0; i < 100 && !shownMessages().contains("请求服务器失败!"); i++) {
            idle(50);
        }
        assertTrue(shownMessages().toString(), shownMessages().contains("请求服务器失败!"));
        // After the failure no screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- the safety notice, from the bank, then from what was kept

    @Test
    public void safetyNoticeShowsTheBanksTextAndKeepsIt() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        home.handleMenuClick(menu("MB900001", "safeNotice", 0, false, ""));
        Intent opened = shadowOf(home).getNextStartedActivity();
        // the app's start (behind the signature check) clears the exit flag that would close the screen at once
        java.lang.reflect.Method startUp = cn.com.landania.mbank.MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        startUp.invoke(Robolectric.buildActivity(cn.com.landania.mbank.MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get());
        HazardHintActivity notice = Robolectric.buildActivity(HazardHintActivity.class, opened).setup().get();
        // Waits up to 100 passes of idle(50) until act047 has reached the server.
        for (int i = 0; i < 100 && !server.actions().contains("act047"); i++) {
            idle(50);
        }
        // The reply is handled after the request is recorded, so the text needs a little more time
        // to reach the screen.
        idle(300);
        String text = notice.hintText.getText().toString();
        assertTrue(text, text.startsWith("请勿向任何人透露您的登录密码"));
        // Counted now so the check below sees whether the second screen asked again.
        int asked = java.util.Collections.frequency(server.actions(), "act047");
        // Opened without the menu intent, the notice shows the text kept from the first reply and
        // sends no new act047.
        HazardHintActivity again = Robolectric.buildActivity(HazardHintActivity.class).setup().get();
        assertEquals(text, again.hintText.getText().toString());
        assertEquals(asked, java.util.Collections.frequency(server.actions(), "act047"));
    }

    // ---- noble-metal deferral decides the metal page

    @Test
    public void metalTagShowsTheDeferralNoticeOnlyToDeferredCustomers() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        signedIn("S-jsb12", "C10001");
        home.gotoMBank(home.webKitView, "cn.com.landania.mbank.xw.action.mobile.metal");
        idle(100);
        // The act008 query is sent with the signed-in customer id.
        assertEquals("C10001", last("act008").param("custId"));
        // For C10001 the metal page is loaded in place and no screen is started.
        assertTrue(lastLoaded(home), lastLoaded(home).startsWith(server.mbServerUrl() + "app/09/0907/02.jsp?"));
        assertNull(shadowOf(home).getNextStartedActivity());

        UserSession.getInstance().setCustId("C20002");
        home.gotoMBank(home.webKitView, "cn.com.landania.mbank.xw.action.mobile.metal");
        // For C20002 the deferral notice screen is started under the metal action instead.
        assertEquals("cn.com.landania.mbank.xw.action.mobile.metal", shadowOf(home).getNextStartedActivity().getAction());
    }

    /** What Android hands the receiving component: a parcelled copy of the intent, read with the app's class loader. */
    static Intent delivered(Intent sent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        sent.writeToParcel(p, 0);
        // The read position must go back to 0, or createFromParcel would start reading after the
        // written data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The intent has been copied out, so the parcel can go back to the pool.
        p.recycle();
        // Without the test's class loader, the app's Parcelable extras such as LoadMerchentBean
        // and MenuBean could not be unmarshalled from the copy.
        copy.setExtrasClassLoader(HomeJobsTest.class.getClassLoader());
        return copy;
    }

    // ---- a push message: notification, tap, the page it names

    @Test
    public void pushMessageNotifiesAndItsTapOpensThePage() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        android.content.Context app = home.getApplicationContext();
        // action 10001 carries a message payload as UTF-8 JSON bytes: a page path, its query, a
        // title and a sound flag.
        Intent getui = new Intent().putExtra("action", 10001).putExtra("payload", ("{\"t\":\"1\",\"u\":\"/app/notice/detail.jsp\","
                + "\"urlParam\":\"id=9\",\"tt\":\"工资到账提醒\",\"mt\":\"1\",\"soundFlag\":\"1\"}").getBytes("UTF-8"));
        new cn.com.landania.mbank.xw.push.PushMsgReceiver().onReceive(app, getui);
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The message is shown as notification 1001, with its title as the ticker text.
        android.app.Notification n = shadowOf(nm).getNotification(1001);
        assertEquals("工资到账提醒", String.valueOf(n.tickerText));
        // The set sound flag turns on the default sound bit.
        assertEquals(android.app.Notification.DEFAULT_SOUND, n.defaults & android.app.Notification.DEFAULT_SOUND);

        // The tap's intent is parcelled as Android would deliver it to the service.
        Intent tap = delivered(shadowOf(n.contentIntent).getSavedIntent());
        // The push service handles the tap and starts the page.
        Robolectric.buildService(cn.com.landania.mbank.xw.push.CmbcPushService.class, tap).create().startCommand(0, 1);
        Intent page = shadowOf(home).getNextStartedActivity();
        // The page is opened under the action_url_str_comm key.
        assertEquals("action_url_str_comm", page.getStringExtra("load_url"));
        MBankHome shown = Robolectric.buildActivity(MBankHome.class, page).setup().get();
        idle(200);
        // The loaded address is the payload's path plus its urlParam as query.
        assertTrue(lastLoaded(shown), lastLoaded(shown).startsWith(server.mbServerUrl() + "app/notice/detail.jsp?id=9"));
    }

    @Test
    public void pushForAMenuTheClientLacksOrNotJsonIsNotShownAndTheClientIdIsKept() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        cn.com.landania.mbank.xw.push.PushMsgReceiver receiver = new cn.com.landania.mbank.xw.push.PushMsgReceiver();
        // A push for a menu this client does not have is dropped without a notification.
        receiver.onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload",
                "{\"t\":\"2\",\"u\":\"MB999999\",\"tt\":\"新功能\",\"mt\":\"2\",\"menuId\":\"MB999999\"}".getBytes("UTF-8")));
        // A payload that is not JSON is dropped too.
        receiver.onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", "<xml/>".getBytes("UTF-8")));
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        // the SDK, started by the start-up, gives its client id: kept for the server's pushes
        cn.com.landania.mbank.push.PushManager.getInstance().init(app);
        // action 10002 carries the push client id, which is saved in the app's prefs as
        // push_client_id.
        receiver.onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-7f3a"));
        assertEquals("cid-7f3a", cn.com.landania.mbank.cache.PrefUtils.getString(app, "push_client_id"));
    }

    // ---- another app opens a middle page of the bank

    @Test
    public void thirdPartyEntryOpensTheMiddlePageWhetherTheAppRunsOrNot() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        // The param value holds =, & and a space, to show how it is encoded.
        Intent third = new Intent("cn.com.landania.mbank.third").putExtra("param", "act=yearend&from=shop a");
        cn.com.landania.mbank.ThirdActivity t = Robolectric.buildActivity(cn.com.landania.mbank.ThirdActivity.class, third).create().get();
        // With the app running, the entry goes straight to the middlePage key.
        assertEquals("middlePage", shadowOf(t).getNextStartedActivity().getStringExtra("load_url"));
        String page = (String) UrlManager.pageUrls.get("middlePage");
        // The param is form-encoded into the page address: = as %3D, & as %26 and the space as +.
        assertEquals("app/market/middlePage/01.jsp?param=act%3Dyearend%26from%3Dshop+a", page);
        // Removed so the second half shows the address is built again on the cold path.
        UrlManager.pageUrls.remove("middlePage");

        // not running: the launcher starts the app with the entry as its push payload
        cn.com.landania.mbank.AppManager.getInstance().setActivity(null);
        t = Robolectric.buildActivity(cn.com.landania.mbank.ThirdActivity.class, third).create().get();
        // The entry starts the launcher, parcelled as Android would deliver it.
        Intent launch = delivered(shadowOf(t).getNextStartedActivity());
        assertEquals(cn.com.landania.mbank.MainActivity.class.getName(), launch.getComponent().getClassName());
        cn.com.landania.mbank.MainActivity main = Robolectric.buildActivity(cn.com.landania.mbank.MainActivity.class, launch).create().get();
        java.lang.reflect.Method startUp = cn.com.landania.mbank.MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        // startUp runs the start-up that normally follows the signature check, which hands the
        // entry on to home.
        startUp.invoke(main);
        // Home's intent is parcelled too, so its payload must survive the trip.
        Intent toHome = delivered(awaitStarted(main));
        MBankMainView mainView = Robolectric.buildActivity(MBankMainView.class, toHome).setup().get();
        assertEquals("middlePage", shadowOf(mainView).getNextStartedActivity().getStringExtra("load_url"));
        // Home stores the same encoded address under middlePage as the running path did.
        assertEquals(page, UrlManager.pageUrls.get("middlePage"));
    }

    // ---- a merchant menu

    @Test
    public void merchantMenuIsCheckedThenSignedOnAndOpenedInTheHomeContainer() throws Exception {
        MBankHome home = openWebPage("Acount_Root_URL");
        signedIn("S-jsb12", "C10001");
        // the bank's merchant menu, its address signed: checked, signed on at the bank and opened
        cn.com.landania.mbank.db.menu.MenuBean shop = storedMenu("MB700001");
        // The menu's signed address passes the check, and the bank is asked for a sign-on before
        // the page opens.
        home.handleMenuClick(shop);
        Intent page = awaitStarted(home);
        assertEquals("common_merchent_url", page.getStringExtra("load_url"));
        // The stored address is the shop page plus a query ending in a 32-hex-digit ticket.
        assertTrue((String) UrlManager.menuUrls.get("common_merchent_url"),
                ((String) UrlManager.menuUrls.get("common_merchent_url")).matches("http://mall\\.example/shop/index\\.html\\?.*ticket=[0-9a-f]{32}"));

        // its address altered after signing: refused before any request
        int asked = server.received().size();
        // The address no longer matches the signature the server made for it.
        shop.setMenuUrl("http://mall.example/shop/other.html");
        home.handleMenuClick(shop);
        idle(100);
        assertTrue(shownMessages().toString(), shownMessages().contains("地址验证失败"));
        // The request count is unchanged: the check refuses before any request is made.
        assertEquals(asked, server.received().size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a tile of the home grid as a finger does. */
    static void tap(android.view.ViewGroup grid, android.view.View child) throws Exception {
        // getLeft and getTop are relative to the grid, so these are grid coordinates of the tile's
        // centre.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event reuses the down time and comes 50 ms later at the same point, so the grid
        // sees a tap, not a drag.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    static java.util.List<String> quickMenuIds() throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Reads MENU_ID from every row of the quick-menu table, in the order the query returns
        // them.
        try (android.database.Cursor c = cn.com.landania.mbank.database.DbManager.getInstance(null).getDatabase()
                .rawQuery("SELECT MENU_ID FROM table_menuid", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    // ---- edit and save the home quick menus

    @Test
    public void editingTheHomeMenusRemovesATileAndSavesTheRest() throws Exception {
        // GlobalConfig is built with the application context before the menu sync runs.
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        new cn.com.landania.mbank.startup.MenuInitTask(org.robolectric.RuntimeEnvironment.getApplication(),
                new android.os.Handler(Looper.getMainLooper())).run();
        java.util.List<String> before = quickMenuIds();
        assertTrue(before.toString(), before.contains("2002"));
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        home.findViewById(cn.com.landania.mbank.R.id.menu_editButton).performClick();
        // Waits up to 100 passes of idle(50) for edit mode's bar to show.
        for (int i = 0; i < 100 && home.editBar.getVisibility() != android.view.View.VISIBLE; i++) {
            idle(50);
        }
        android.view.ViewGroup grid = home.menuGrid;
        android.view.View transfer = null;
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // each tile's hidden text is "menuId-addInfo"; the add tile's is empty
            String id = ((android.widget.TextView) grid.getChildAt(i).findViewById(cn.com.landania.mbank.R.id.menu_addInfo)).getText().toString().split("-")[0];
            if (id.equals("2002")) {
                transfer = grid.getChildAt(i);
            } else if (!id.isEmpty()) {
                shown.add(id);
            }
        }
        // In edit mode a tap removes the tile instead of opening its menu.
        tap(grid, transfer);
        assertEquals(-1, grid.indexOfChild(transfer));
        home.findViewById(cn.com.landania.mbank.R.id.menu_editConfirmButton).performClick();
        // Confirming saves the remaining tiles' ids in grid order, without 2002 and without the
        // add tile.
        assertEquals(shown, quickMenuIds());
        // The removed menu is also marked unchecked.
        assertFalse(cn.com.landania.mbank.db.menu.MenuDao.findMenu("2002").isChecked());
        // After saving, the grid leaves edit mode and the normal bar shows again.
        assertEquals(android.view.View.VISIBLE, home.normalBar.getVisibility());
    }

    // ---- the signed-in header

    @Test
    public void signedInHomeWithoutNewMessagesSaysNoneIsNew() throws Exception {
        signedIn("S-jsb12", "C10001");
        UserSession.getInstance().setCustName("张三"); // as the login leaves it
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        idle(200);
        // With no new messages the new-message dot is hidden and the hint says there are none.
        assertEquals(android.view.View.GONE, home.findViewById(cn.com.landania.mbank.R.id.account_imagePoint).getVisibility());
        assertEquals("您暂无新的消息", ((android.widget.TextView) home.findViewById(cn.com.landania.mbank.R.id.mbank_tv_msghint)).getText().toString());
    }

    // ---- the home header photo

    @Test
    public void pickedHeaderPhotoIsSavedAndShownForTheSignedInUser() throws Exception {
        signedIn("S-jsb12", "C10001");
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        // Tapping the header photo starts a picker for a result.
        home.findViewById(cn.com.landania.mbank.R.id.main_header_r).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 40 by 40 solid-colour PNG in the cache directory stands for the picked photo.
        java.io.File photo = new java.io.File(home.getCacheDir(), "photo.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(photo)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // The picker's result returns the photo's file Uri to home.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "cache/exiantong/1.jpg");
        // the photo is saved on a thread of its own, the header refreshed after it
        for (int i = 0; i < 600 && home.getSharedPreferences("phoneSharedPreferences", 0).getString("phoneNm", null) == null; i++) {
            idle(50);
        }
        // The header is refreshed after the preference is written, so the check needs a little
        // more time.
        idle(100);
        assertTrue(saved.isFile());
        // The saved path is kept under cameraImgName, and the user's telephone under
        // phoneSharedPreferences.
        assertEquals(saved.getPath(), home.getSharedPreferences("cameraImgName", 0).getString("imageName", null));
        assertEquals("13800000001", home.getSharedPreferences("phoneSharedPreferences", 0).getString("phoneNm", null));
        assertTrue(home.findViewById(cn.com.landania.mbank.R.id.main_header_r).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }

    // ---- D26: the splash's merchant page keeps its address on the way to the home screen

    @Test
    public void splashPageKeepsItsPageOnTheWayToHome() throws Exception {
        cn.com.brinevik.mbank.xml.bean.LoadMerchentBean page = cn.com.brinevik.mbank.xml.bean.XmlParser.parseLoadMerchent(
                cn.com.brinevik.mbank.xml.XmlLoader.load(server.netServerUrl() + "mobile.shtml?action=act603&appId=2&devType=03"));
        // The page is parcelled as it would be on its way to home, then read back.
        cn.com.brinevik.mbank.xml.bean.LoadMerchentBean arrived =
                delivered(new Intent().putExtra("loadpage_data", page)).getParcelableExtra("loadpage_data");
        assertEquals("app/market/yearend/index.jsp", arrived.loadUrl);
        assertEquals("年终回馈", arrived.titleName);
        // titleFlag also survives the trip, along with the page address and title.
        assertTrue(arrived.titleFlag);
    }

    // ---- the tutorial pages after an update

    @Test
    public void tutorialPagesAdvanceToTheLastWhoseEnterButtonOpensTheHome() throws Exception {
        UpdatePageActivity tour = Robolectric.buildActivity(UpdatePageActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tour.findViewById(
                cn.com.landania.mbank.R.id.update_page_photo_viewpager);
        // 11 s of looper time lets the pages advance on their own timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The pager stops at index 2, where the enter button is shown.
        assertEquals(2, pager.getCurrentItem());
        android.view.View enter = tour.footerView.findViewById(cn.com.landania.mbank.R.id.button_enter);
        assertTrue(enter.isShown());
        enter.performClick();
        assertEquals(MBankMainView.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        // The enter button opens home and closes the tutorial.
        assertTrue(tour.isFinishing());
    }
}
