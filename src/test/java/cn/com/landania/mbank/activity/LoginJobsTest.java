/*
 * Robolectric tests for logging in through the home screen's right sliding menu, run against an
 * in-process BankServer that one JVM starts once and keeps in a static field. Before each test,
 * start() points AppConfig2 at that server, clears the session cookies and the isLoggingIn flag,
 * and runs MainActivity's private startUp by reflection. It then polls for the activity that
 * startUp launches and builds MBankMainView from that intent. Tests fill and submit the form
 * through logIn, which waits until the session is logged in or a new alert appears. runFor and
 * waitFor advance the main looper while real time passes, so the login thread's replies reach the
 * UI.
 */
package cn.com.landania.mbank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bankserver.BankServer;
import cn.cmbc.passguard.PassGuardEdit;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login jobs: the right sliding menu's login form, the session it makes, and what hangs on it. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Shared by every test in the JVM and started lazily in start(); the login sessions, captchas
     * and request log it records carry over from one test to the next.
     */
    private static BankServer server;
    /**
     * The screen whose right menu logIn and text use. Some tests replace it with an MBankHome or a
     * rebuilt MBankMainView so that the helpers act on that screen's form.
     */
    private YTActivity home;
    /**
     * The intent that startUp launched, kept so a test can build a second main view exactly as the
     * app's start would.
     */
    private Intent homeIntent;

    @Before
    public void start() throws Exception {
        // The class lock lets only one thread see server as null and start it, so the JVM never
        // holds two servers.
        synchronized (LoginJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        // The AppConfig2 addresses are static and some tests change them, so they are set again
        // before every test.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // The idle limit is 20 × 60 × 1000 = 1,200,000 ms. It is reset here because the timeout
        // test lowers it to 0 on the shared server.
        server.loginIdleMillis = 20 * 60 * 1000L;
        // the server replacement's login key, as the app's settings name the bank's
        AppConfig2.publicKeyModulus = server.publicKeyModulus();
        // no session left from an earlier test (the wipe of a test before)
        SessionTools.clearSessionCookies(RuntimeEnvironment.getApplication());
        // A login still marked as running from an earlier test could otherwise keep the next login
        // press from starting.
        LoginController.isLoggingIn = false;
        // The app's start, behind the release signature check (which refuses on this host).
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        // startUp is private, so reflection calls it directly on an activity that was only
        // created.
        java.lang.reflect.Method startUp = MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        startUp.invoke(main);
        Intent next = null;
        // Polls in 100 ms looper steps for up to 30 s until startUp's work starts the next
        // activity. If nothing starts, next stays null.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            runFor(100);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        homeIntent = next;
        // setup() takes the main view through create, start, resume and visible, as a real launch
        // would.
        home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        runFor(300);
    }


    @Test
    public void logInFromTheRightMenu() throws Exception {
        // toLogin slides in the secondary (right) menu. The 400 ms run lets the menu's animation
        // finish before isSecondaryMenuShowing is read.
        home.toLogin();
        runFor(400);
        assertTrue(home.slidingMenu.isSecondaryMenuShowing());
        logIn("13800000001", "abc123");

        assertTrue(server.actions().contains("login.shtml"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The server's loginSessions values are customer ids. Finding C0001 shows that the server,
        // and not just the app, holds a session for this number.
        assertTrue(server.loginSessions.containsValue("C0001"));
        assertEquals("张明先生:您好", text(R.id.greeting_text));
        assertEquals("6226********0001", text(R.id.usercard_text));
        // With the save box left as it is, the typed number is stored under UserNos in the
        // LOGIN_INFOS preferences. The unchecked-box test checks the opposite case.
        assertEquals("13800000001", home.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE).getString("UserNos", ""));
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequestAndAnUnknownNumberByTheServer() throws Exception {
        // Counts the requests before the two bad entries so that the later equality proves both
        // were refused on the phone without reaching the server.
        int requests = server.received().size();
        // Ten digits, one short of a mobile number, gives the phone-number alert. A five-character
        // password then gives the length alert.
        logIn("1380000001", "abc123");
        assertEquals("请输入正确的手机号!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        logIn("13800000001", "abc12");
        assertEquals("密码不能小于6位,请核对后重新输入!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(requests, server.received().size());

        // A well-formed number that the server has no customer for; the refusal comes back from
        // the server and no session is made.
        logIn("13900000009", "abc123");
        assertEquals("该手机号尚未开通手机银行", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void aLeftMenuTurnsToTheLoginMenu() throws Exception {
        home.showMenu();
        runFor(400);
        assertTrue(home.slidingMenu.isMenuShowing());
        home.toLogin();
        // Switching from the left menu to the right one gets a longer run (1 s) than opening the
        // right menu directly.
        runFor(1000);
        assertTrue(home.slidingMenu.isSecondaryMenuShowing());
    }


    @Test
    public void aWrongPasswordIsShownAndTheNextLoginNeedsTheCaptcha() throws Exception {
        home.toLogin();
        runFor(400);
        logIn("13800000001", "wrong9");
        assertEquals("登录密码错误，请重新输入", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserSession.getInstance().isLoggedIn());
        View form = home.rightFragment.getView();
        assertTrue(form.findViewById(R.id.code_edit).isShown());
        // Captcha images fetched so far. The failed login must have asked for at least one,
        // because the code field is now shown.
        int images = java.util.Collections.frequency(server.actions(), "ImageCodeServlet.shtml");
        assertTrue(images > 0);

        // a tap on the image fetches another captcha
        form.findViewById(R.id.banner_image).performClick();
        // Waits until exactly one more captcha request is logged, so a single tap fetches a single
        // image.
        waitFor(() -> java.util.Collections.frequency(server.actions(), "ImageCodeServlet.shtml") == images + 1);
        assertEquals(images + 1, java.util.Collections.frequency(server.actions(), "ImageCodeServlet.shtml"));
        assertTrue(LoginController.captchaBitmap != null);

        ((EditText) form.findViewById(R.id.code_edit)).setText(server.captcha(session()).equals("0000") ? "1111" : "0000");
        logIn("13800000001", "abc123");
        assertEquals("验证码错误，请重新输入", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) form.findViewById(R.id.code_edit)).setText(server.captcha(session()));
        logIn("13800000001", "abc123");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertFalse(form.findViewById(R.id.code_edit).isShown());
    }

    /** a tile that needs the login opens the login menu; signed in there (the reply runs on the login thread), the tile's screen opens and the menu closes, no view touched off the UI thread. */
    @Test
    public void aTileNeedingTheLoginOpensItsScreenAfterTheLogin() throws Exception {
        // Any uncaught exception on any thread, such as a view touched off the UI thread, is kept
        // in died[0]. The previous handler comes back in the finally block.
        Throwable[] died = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died[0] = e);
        try {
            android.view.ViewGroup grid = home.findViewById(R.id.menu_draggable_grid);
            // The grid's first tile needs a login, so tapping it signed out opens the right menu
            // instead of the tile's screen.
            HomeJobsTest.tap(grid, grid.getChildAt(0));
            assertTrue(home.slidingMenu.isSecondaryMenuShowing());
            // a finger in the phone field: the menu's close takes its focus away (ViewRootImpl checks the thread)
            View phone = home.rightFragment.getView().findViewById(R.id.user_no_edit);
            HomeJobsTest.tap((android.view.ViewGroup) phone.getParent(), phone);
            logIn("13800000001", "abc123");
            runFor(500);
            // After the login the tile's screen starts: ListViewActivity, carrying the tile's
            // MenuBean with menu id 2001.
            Intent page = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(ListViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("2001", ((cn.com.landania.mbank.db.menu.MenuBean) page.getParcelableExtra("menuBean")).getMenuId());
            assertFalse(home.slidingMenu.isShowing());
            assertEquals(null, died[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }


    @Test
    public void theSavedPhoneNumberIsShownMaskedAndUsedForTheNextLogin() throws Exception {
        logIn("13800000001", "abc123");
        // Clearing the cookies ends the session. The rebuilt main view then reads the stored
        // number and shows it with the middle four digits hidden.
        SessionTools.clearSessionCookies(home);
        home = Robolectric.buildActivity(MBankMainView.class, homeIntent).setup().get();
        runFor(300);
        EditText phone = home.rightFragment.getView().findViewById(R.id.user_no_edit);
        assertEquals("138****0001", phone.getText().toString());
        // The phone field keeps the masked text, and the login must use the stored full number
        // behind it, as getTelephone shows.
        logIn(null, "abc123");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("13800000001", UserSession.getInstance().getTelephone());
    }


    @Test
    public void aSessionTimedOutOnTheServerIsWipedAndTheLoginMenuOpens() throws Exception {
        logIn("13800000001", "abc123");
        // An idle limit of 0 plus a 5 ms sleep makes the server find the session expired on the
        // next request.
        server.loginIdleMillis = 0;
        Thread.sleep(5);
        // what the marketing page's loginForYXComm bridge stores before the merchant sign-on
        UserSession.getInstance().setTargetUrl(server.mbServerUrl() + "shop/index.html");
        UserSession.getInstance().setMenuId("MB230000");
        // loginForYXComm sends a CmbcBusUrlDeal request. The server answers with a session
        // timeout, and the app then wipes the session and cookie map, shows the alert and opens
        // the login menu.
        home.gotoMBank(home.webKitView, "loginForYXComm");
        waitFor(() -> !UserSession.getInstance().isLoggedIn());
        runFor(500);

        assertTrue(server.actions().contains("CmbcBusUrlDeal.shtml"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getCookieMap().isEmpty());
        assertEquals("会话超时，请重新登录", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(home.slidingMenu.isSecondaryMenuShowing());
        assertTrue(home.rightFragment.getView().findViewById(R.id.user_no_edit).isShown());
    }


    @Test
    public void theTimeoutDialogOnTheMainViewDropsTheSignedInHeader() throws Exception {
        logIn("13800000001", "abc123");
        MBankMainView main = (MBankMainView) home;
        // Page count while signed in. The signed-in header is one of these pages, so the count
        // must drop by exactly one once the session is wiped.
        int signedIn = main.pageViews.size();
        // With a null message, the dialog's positive button is expected to end the session;
        // pressing it leads the main view to refresh.
        home.showMessageDialogIfAlive(null, home);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(300);
        // the main view refreshes once the session is wiped: the signed-in header goes
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(signedIn - 1, main.pageViews.size());
    }


    @Test
    public void pointsOfTheSignedInCustomerAreLoadedIntoTheSession() throws Exception {
        logIn("13800000001", "abc123");
        // the login itself asks for the points (LoginController.queryUserPoints)
        waitFor(() -> server.actions().contains("AvailableIntegralID.shtml"));
        assertTrue(server.actions().contains("AvailableIntegralID.shtml"));
        // loadUserPoints runs on a thread of its own, and join waits at most 10 s for it. The user
        // info is then custId|name|points, and the exchange address carries the same custId and
        // points.
        Thread t = new Thread(home::loadUserPoints);
        t.start();
        t.join(10000);
        assertEquals("C0001|张明|3650", UserSession.getInstance().getUserInfo());
        assertEquals(server.mbServerUrl() + "svt/PointExchange.shtml?custId=C0001&points=3650",
                UserSession.getInstance().getPointExchangeFee());
    }


    @Test
    public void theLoadingDialogShowsUntilDismissedAndBackTellsTheUserToWait() throws Exception {
        home.showLoading("正在加载...");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back on the loading dialog only shows a toast; the dialog stays up until the static
        // dismissLoading closes it.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals("缓存已满，请登录后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        YTActivity.dismissLoading();
        assertFalse(dialog.isShowing());
    }


    @Test
    public void theExitMenuItemEndsTheAppAndItsSession() throws Exception {
        logIn("13800000001", "abc123");
        // Menu item 1 exits. runUntilExit catches the System.exit call and returns its status, 0
        // here. By then the session and cookie map are wiped, and MainActivity has been started
        // with isExitApp set.
        int status = runUntilExit(() -> Shadows.shadowOf(home).clickMenuItem(1));
        assertEquals(0, status);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(UserSession.getCookieMap().isEmpty());
        Intent trampoline = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), trampoline.getComponent().getClassName());
        assertTrue(trampoline.getBooleanExtra("isExitApp", false));
    }

    /** System.exit is refused while step runs, so the JVM of the tests lives on; answers the exit status. */
    @SuppressWarnings("removal")
    private static int runUntilExit(Runnable step) {
        // The manager in place before is restored in finally, whether step exits, throws or
        // returns.
        SecurityManager before = System.getSecurityManager();
        final int[] status = {-1};
        // checkPermission allows everything, so only exits are refused. checkExit stores the code
        // and throws: exit(0) sets status[0] = 0, the SecurityException reaches the catch, and 0
        // is returned.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            step.run();
        } catch (SecurityException refused) {
            return status[0];
        } finally {
            System.setSecurityManager(before);
        }
        // Reached only when step returns without calling System.exit.
        throw new AssertionError("the app did not exit");
    }


    @Test
    public void aMarketingPageAskingForLoginGetsItsLotteryPageAfterTheLogin() throws Exception {
        // A bank web page in MBankHome. Its SysClientJs bridge asks for a login with a lottery
        // target; home then points at this screen so logIn fills its right menu.
        Intent page = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "Acount_Root_URL");
        MBankHome web = Robolectric.buildActivity(MBankHome.class, page).setup().get();
        runFor(300);
        android.webkit.WebView view = web.webKitView.getWebView();
        ((SysClientJsImpl) Shadows.shadowOf(view).getJavascriptInterface("SysClientJs")).toLoginCommon("cmbc.geturlChouJiang");
        runFor(200);
        home = web;
        logIn("13800000001", "abc123");
        // After the login, the app asks CmbcQualifyEnter for the target and loads the lottery page
        // with the customer id into the page's WebView. The wait ends when the loaded address
        // contains turn.jsp.
        waitFor(() -> String.valueOf(Shadows.shadowOf(view).getLastLoadedUrl()).contains("turn.jsp"));

        assertTrue(server.actions().contains("CmbcQualifyEnter.shtml"));
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl(), Shadows.shadowOf(view).getLastLoadedUrl()
                .startsWith(server.mbServerUrl() + "app/market/lottery/turn.jsp?custId=C0001&activity=ChouJiang"));
    }

    @Test
    public void anUncheckedBoxForgetsTheNumberAndTheClearIconsEmptyTheFields() throws Exception {
        View form = home.rightFragment.getView();
        ((android.widget.CheckBox) form.findViewById(R.id.save_user_no_checkbox)).setChecked(false);
        logIn("13800000001", "abc123");
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("", home.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE).getString("UserNos", ""));

        EditText phone = form.findViewById(R.id.user_no_edit);
        // The clear icon shows while the phone field holds text. A tap empties the field, and the
        // icon goes back to GONE.
        assertTrue(form.findViewById(R.id.toggle_image).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.toggle_image).performClick();
        assertEquals("", phone.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.toggle_image).getVisibility());
    }

    // ---- the login actions (loginPopView / loginMainPopView) open the home screen's login menu

    @Test
    public void theQrHistoryButtonLogsInOnTheHomeScreenThenOpensTheHistory() throws Exception {
        // a silent phone: the scanner's beep (a raw sound the host cannot play) is not loaded
        ((android.media.AudioManager) home.getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        // The scanner's history button, pressed while signed out, starts the loginPopView action,
        // which the manifest resolves to MBankMainView.
        cn.com.landania.mbank.twodimentioncode.encoding.CaptureActivity scan = Robolectric.buildActivity(
                cn.com.landania.mbank.twodimentioncode.encoding.CaptureActivity.class,
                new Intent("cn.com.landania.mbank.xw.encoding.captureView")).setup().get();
        scan.findViewById(R.id.action_inner_right).performClick();
        Intent login = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.loginPopView", login.getAction());
        assertEquals(MBankMainView.class.getName(),
                scan.getPackageManager().resolveActivity(login, 0).activityInfo.name);

        home = Robolectric.buildActivity(MBankMainView.class, login).setup().get();
        runFor(400);
        assertTrue(home.slidingMenu.isSecondaryMenuShowing());
        assertTrue(home.rightFragment.getView().findViewById(R.id.user_no_edit).isShown());
        logIn("13800000001", "abc123");
        Intent page = Shadows.shadowOf(home).getNextStartedActivity();
        // The login can start several screens; the queue is drained up to the account page, which
        // must carry qrcodeTransactionHistory.
        while (page != null && !"cn.com.landania.mbank.xw.action.account".equals(page.getAction())) {
            page = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals("qrcodeTransactionHistory", page.getStringExtra("action_url"));
    }

    /** Types the phone number and password into the right menu's form and presses login. */
    private void logIn(String phone, String password) throws Exception {
        View form = home.rightFragment.getView();
        // A null phone leaves the field as it is, so a saved, masked number can be used.
        if (phone != null) {
            ((EditText) form.findViewById(R.id.user_no_edit)).setText(phone);
        }
        ((PassGuardEdit) form.findViewById(R.id.password_edit)).setText(password);
        // Only an alert newer than this one counts as the outcome of the press, so an alert left
        // from an earlier login does not end the wait at once.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.login_btn).performClick();
        // until logged in or an alert (not the loading dialog, also an AlertDialog) is shown
        waitFor(() -> UserSession.getInstance().isLoggedIn() || (ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
        // Lets the UI work that follows the outcome (menu close, greeting, captcha view) run
        // before the caller asserts.
        runFor(500);
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Returns quietly after 20 s even if done never holds, so callers assert the condition
        // themselves afterwards.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            runFor(50);
        }
    }

    /** The app's session id (JSESSIONID in the shared client's cookie store). */
    private static String session() {
        // The shared HttpClient's cookie store holds the server's JSESSIONID. If there is none, ""
        // comes back.
        for (org.apache.http.cookie.Cookie c : ((org.apache.http.impl.client.AbstractHttpClient) NetUtil.getHttpClient()).getCookieStore().getCookies()) {
            if (c.getName().equals("JSESSIONID")) {
                return c.getValue();
            }
        }
        return "";
    }

    private String text(int id) {
        // Reads a TextView from the right menu of whichever screen home holds.
        return ((TextView) home.rightFragment.getView().findViewById(id)).getText().toString();
    }

    static void runFor(long millis) throws InterruptedException {
        // Each pass idles the main looper by 50 ms of its own clock, then sleeps 10 ms of real
        // time so worker threads can progress. The looper's clock therefore runs ahead: a 100 ms
        // call makes up to ten passes and advances it by up to 500 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
