/*
 * Runs the app's JavaScript bridge objects under Robolectric against one in-process bank server,
 * which is started once and shared by every test. Each test first calls openWebPage, which
 * replaces the home and webView fields. It then fetches a bridge through sys, msg or encry, calls
 * a method with the JSON a page would send, and advances the main looper with idle. Finally it
 * checks the visible outcome: the last javascript: URL, the next started intent, the latest dialog
 * or toast, preferences, or the UserSession and LoginController statics. Those statics outlive a
 * test, so tests that change a static flag or pending page set it back at their end. Small
 * providers stand in for contacts, the media store and the gallery, and helpers play the camera,
 * the keyboards and the login.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.IntoMapMsgBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.crypto.KeyDigest;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;
import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.activity.CustomImgAlertActivity;
import cn.com.landania.mbank.activity.DataStrip;
import cn.com.landania.mbank.activity.GaoDeMapActivity;
import cn.com.landania.mbank.activity.ShareMenuActivity;
import cn.com.landania.mbank.activity.account.MBankHome;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The bank's web pages calling the app through the JS bridges (SysClientJs, MsgJs, WebEncryCmbcJs).
 * Robolectric runs no JavaScript: each test opens the web screen as the app opens it (action home
 * with a page key), takes the bridge object the app registered on that screen's WebView and calls
 * its method as the page would, then reads what the app did (value returned, javascript: URL loaded
 * back, screen started, prefs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's sandbox: the application singletons (DbManager) stay with the test that made them
public class JsBridgeJobsTest {
    /**
     * Started lazily by the first setUp and kept for the whole JVM, so the requests and uploads it
     * records build up across tests; assertions filter or take the latest entry rather than
     * counting them.
     */
    private static BankServer server;

    /**
     * The screen opened by the latest openWebPage; shadowOf(home) reads its started intents,
     * result code and finishing state, so a test that needs a fresh screen after finishing one
     * calls openWebPage again.
     */
    private MBankHome home;
    /**
     * The WebView of that screen; lastUrl and bridge both read its shadow, so they follow
     * whichever page was opened last.
     */
    private WebView webView;

    /**
     * Runs before every test so that any screen opened afterwards builds its URLs and checks
     * signatures against this server, even if an earlier test changed these static settings.
     */
    @Before
    public void setUp() throws Exception {
        // Locks on the class so that, if test instances run at the same time in one class loader,
        // only one server is ever started.
        synchronized (JsBridgeJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
    }

    /** Opens the web screen the way the menus do: action home, the page key as load_url. */
    private MBankHome openWebPage(String pageKey) throws Exception {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home");
        intent.putExtra("load_url", pageKey);
        // setup() drives create, start, postCreate, resume and visible, so the WebView and its
        // bridge objects already exist when the next line runs.
        home = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        webView = home.webKitView.getWebView();
        // Lets work that was posted during startup, such as the first page load, run before the
        // test reads lastUrl or a bridge.
        idle(300);
        return home;
    }

    private Object bridge(String name) {
        // The shadow records each addJavascriptInterface call by name, so this returns the very
        // object a page would reach under that name.
        Object o = shadowOf(webView).getJavascriptInterface(name);
        // Failing here names the missing bridge, instead of leaving a null that would surface
        // later as a less clear exception in the caller.
        assertNotNull(name + " is not registered on the page's WebView", o);
        return o;
    }

    private SysClientJsImpl sys() {
        // Casts to the implementing class so that tests can read its public fields, such as
        // titleBarLayout and the pad views, as well as call its methods.
        return (SysClientJsImpl) bridge("SysClientJs");
    }

    private MsgClientJsImpl msg() {
        return (MsgClientJsImpl) bridge("MsgJs");
    }

    private WebKitEncryForCmbc encry() {
        return (WebKitEncryForCmbc) bridge("WebEncryCmbcJs");
    }

    private String lastUrl() {
        // Both real page loads and javascript: callbacks count, so this returns whichever came
        // last; tests that expect no answer compare it with the value saved before the call.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Alternates 50 ms of the looper's clock with 10 ms of real sleep until the real time has
     * passed, so both delayed main-thread messages and results posted by background threads get to
     * run.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even idle(0) runs one round; idle(100) runs about ten rounds at most and
        // moves the looper clock forward by up to about 500 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void clientInformationTellsThePageTheDeviceAndClient() throws Exception {
        openWebPage("Acount_Root_URL");
        // The page key is resolved to a path on the server's mobile host before loading, so the
        // URL starts with that server's base URL.
        assertTrue(lastUrl(), lastUrl().startsWith(server.mbServerUrl() + "app/01/0101/01_M.jsp"));
        JSONObject info = new JSONObject(sys().clientInformation());
        assertEquals(Build.VERSION.RELEASE, info.getString("CMBCDeviceSysVersion"));
        assertEquals("android", info.getString("CMBCDeviceModel"));
        assertEquals("3.6", info.getString("CMBCReleaseVersion"));
        // The app type follows the debug switch: "1" in debug mode, "2" otherwise.
        assertEquals(AppConfig2.debugMode ? "1" : "2", info.getString("CMBCAppType"));
    }

    @Test
    public void hostPutThenHostGetKeepsAValueForThePageHost() throws Exception {
        openWebPage("Acount_Root_URL");
        String page = lastUrl();
        sys().hostPut("{\"tipShown\":\"yes\"}");
        idle(100);
        // hostGet answers by calling the named callback with the stored value as a double-quoted
        // string, as the next assertion expects.
        sys().hostGet("{\"key\":\"tipShown\",\"callback\":\"onTip\"}");
        idle(100);
        assertEquals("javascript:onTip(\"yes\")", lastUrl());
    }

    @Test
    public void billurlLoadsAnotherPageInTheSameWebView() throws Exception {
        openWebPage("Acount_Root_URL");
        String bill = server.mbServerUrl() + "app/05/bill.jsp?month=202611";
        // billurl loads the given address in the same WebView, so after the idle the last loaded
        // URL is exactly that address.
        sys().billurl(bill);
        idle(200);
        assertEquals(bill, lastUrl());
    }

    // the pay page's query "a=b&c=d" goes to the server as "?{json}", title bar hidden
    @Test
    public void payPageQueryIsRewrittenToJsonAndTheTitleBarHidden() throws Exception {
        openWebPage("Acount_Root_URL");
        // The query "orderNo=A17&amt=9.50" is expected back as "?{...}", a JSON object holding
        // each pair as a string.
        sys().toLoadPayPageWithJsonParam(server.mbServerUrl() + "svt/ShoppingPayHY.shtml?orderNo=A17&amt=9.50");
        idle(200);
        String loaded = lastUrl();
        assertTrue(loaded, loaded.startsWith(server.mbServerUrl() + "svt/ShoppingPayHY.shtml?{"));
        // Takes everything after the first '?'; the JSON holds none of its own here, so the rest
        // parses as one object.
        JSONObject q = new JSONObject(loaded.substring(loaded.indexOf('?') + 1));
        assertEquals("A17", q.getString("orderNo"));
        assertEquals("9.50", q.getString("amt"));
        assertEquals(View.GONE, sys().titleBarLayout.getVisibility());
    }

    // a marketing order paid with points opens the exchange page, which the bank answers for the session's customer
    @Test
    public void commonMarketingOpensThePointExchangeOfTheOrder() throws Exception {
        openWebPage("Acount_Root_URL");
        String order = "{\"mkId\":\"M2026A\",\"points\":\"800\"}";
        sys().commonMarketing(order);
        idle(200);
        String loaded = lastUrl();
        // The order JSON is appended raw after "orderinfo=", so the test checks that the URL ends
        // with the unencoded text.
        assertTrue(loaded, loaded.startsWith(server.mbServerUrl() + "svt/PointExchangeLogic.shtml?ostype=android&") && loaded.endsWith("&orderinfo=" + order));
        // Cuts off the raw JSON tail and appends its URL-encoded form, so the server receives the
        // whole order as a single orderinfo parameter.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(loaded.substring(0, loaded.length() - order.length())
                + java.net.URLEncoder.encode(order, "UTF-8")).openConnection();
        // Sends the session cookie of the data set's customer with points, because the exchange
        // page answers for the session's customer.
        c.setRequestProperty("Cookie", "JSESSIONID=S-jsb12");
        String page = new String(c.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("王小民：兑换成功，订单M2026A使用积分800，剩余积分12000"));
    }

    @Test
    public void goBackListClosesTheWebScreenWithResult77() throws Exception {
        openWebPage("Acount_Root_URL");
        sys().goBackList();
        idle(100);
        assertTrue(home.isFinishing());
        // goBackList ends the screen with result code 77 for the activity that started it.
        assertEquals(77, shadowOf(home).getResultCode());
    }

    // the other ways out: home grid, another home page, leave with -111
    @Test
    public void leavingForTheHomeGridOrTheLoginPage() throws Exception {
        openWebPage("Acount_Root_URL");
        // gotoBackMain starts the main grid by its action but leaves this screen open, as the
        // isFinishing check shows.
        sys().gotoBackMain();
        assertEquals("cn.com.landania.mbank.xw.activity.MBankMainView",
                shadowOf(home).getNextStartedActivity().getAction());
        assertFalse(home.isFinishing());

        // toggleToLogin starts another home screen loading the "HK" page key and finishes this
        // one.
        sys().toggleToLogin();
        idle(100);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.home", next.getAction());
        assertEquals("HK", next.getStringExtra("load_url"));
        assertTrue(home.isFinishing());

        // The screen above is already finishing, so a fresh one is opened for the last way out.
        openWebPage("Acount_Root_URL");
        // A selection tag is set first so the test can show that gotoMBIndex clears it, along with
        // result -111 and the screen finishing.
        UserSession.getInstance().setSelectTag("zhuanzhang");
        sys().gotoMBIndex();
        assertEquals(-111, shadowOf(home).getResultCode());
        assertNull(UserSession.getInstance().getSelectTag());
        assertTrue(home.isFinishing());
    }

    @Test
    public void customImageAlertOpensTheImageScreenWithThePageJson() throws Exception {
        openWebPage("Acount_Root_URL");
        String json = "{\"imageUrl\":\"" + server.mbServerUrl() + "files/promo.png\",\"toUrl\":\"Acount_Root_URL\"}";
        // The page JSON is passed on to the image screen unchanged, under the "JSON" extra.
        sys().customImageAlert(json);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomImgAlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(json, next.getStringExtra("JSON"));
    }

    // share menu and the dialog screen by action
    @Test
    public void shareAndDialogScreensOpenFromThePage() throws Exception {
        openWebPage("Acount_Root_URL");
        // The share text is handed to the share menu as its "message" extra, byte for byte.
        sys().shareToOther("民生手机银行 http://m.example/x");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("民生手机银行 http://m.example/x", share.getStringExtra("message"));
        sys().showPicDialog();
        Intent dialog = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.mobile.ShowDialogActivity", dialog.getAction());
        // A non-null result means some manifest entry answers this action, so the dialog screen
        // can really be started.
        assertNotNull(dialog.resolveActivity(home.getPackageManager()));
    }

    @Test
    public void updataTitleInfoRebuildsTheTitleBarAndItsButtonCallsThePage() throws Exception {
        openWebPage("Acount_Root_URL");
        // The bar is hidden first so that the later VISIBLE check proves updataTitleInfo shows it
        // again.
        sys().hiddleTitle();
        idle(50);
        assertEquals(View.GONE, sys().titleBarLayout.getVisibility());
        // A right button with exist true and name and func fields becomes a text view in the bar;
        // clicking it loads "javascript:" followed by func.
        sys().updataTitleInfo("{\"title\":\"转账结果\",\"rightButton\":{\"exist\":true,\"name\":\"帮助\",\"func\":\"openHelp()\"}}");
        idle(100);
        assertEquals(View.VISIBLE, sys().titleBarLayout.getVisibility());
        // Collects only the visible, non-empty texts, so both the title and the button name must
        // be shown.
        List<String> texts = texts(sys().titleBarLayout, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("转账结果"));
        assertTrue(texts.toString(), texts.contains("帮助"));
        findText(sys().titleBarLayout, "帮助").performClick();
        assertEquals("javascript:openHelp()", lastUrl());
    }

    // useClientNavBar "1" shows the native bar, anything else hides it
    @Test
    public void useClientNavBarShowsOrHidesTheNativeBar() throws Exception {
        openWebPage("Acount_Root_URL");
        // Any value other than "1" hides the native bar; "1" shows it again, as the two checks
        // show.
        sys().useClientNavBar("{\"useClientNavBar\":\"0\"}");
        idle(50);
        assertEquals(View.GONE, sys().titleBarLayout.getVisibility());
        sys().useClientNavBar("{\"useClientNavBar\":\"1\"}");
        idle(50);
        assertEquals(View.VISIBLE, sys().titleBarLayout.getVisibility());
    }

    @Test
    public void callPhoneAsksThenOpensTheDialer() throws Exception {
        openWebPage("Acount_Root_URL");
        // Nothing is dialled right away: a confirm dialog comes first, and only its positive
        // button starts ACTION_DIAL with a tel: URI.
        sys().callPhone("95568");
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出手机银行拨打95568?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95568", dial.getDataString());
    }

    // useCall takes {callNumber}; a page that sends no number gets the alert back
    @Test
    public void useCallReadsTheNumberOrTellsThePageItFailed() throws Exception {
        openWebPage("Acount_Root_URL");
        // useCall reads the number only from the callNumber key, and then asks the same question
        // as callPhone.
        sys().useCall("{\"callNumber\":\"4006895568\"}");
        idle(100);
        assertEquals("退出手机银行拨打4006895568?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With no callNumber key, the page's WebView is told through a javascript alert instead of
        // a dialog.
        sys().useCall("{\"number\":\"4006895568\"}");
        idle(100);
        assertEquals("javascript:alert('拨打号码失败!')", lastUrl());
    }

    @Test
    public void jumpOutConfirmsThenOpensTheBrowser() throws Exception {
        openWebPage("Acount_Root_URL");
        // The address comes from the jumpUrl key and appears in the confirm message.
        sys().JumpOut("{\"jumpUrl\":\"http://www.example.com/a\"}");
        idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出手机银行,打开http://www.example.com/a?", shadowOf(dialog).getMessage().toString());
        // peek does not consume, so this shows that nothing was started before the user confirmed;
        // the later getNext takes the ACTION_VIEW intent.
        assertNull(shadowOf(home).peekNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/a", view.getDataString());
    }

    // a download link opens at once; cancelling the confirm opens nothing
    @Test
    public void downloadOpensWithoutAskingAndCancelOpensNothing() throws Exception {
        openWebPage("Acount_Root_URL");
        sys().JumpOut("{\"jumpUrl\":\"http://www.example.com/b\"}");
        idle(100);
        // The negative button of the confirm is pressed, and the check after it shows that nothing
        // was started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertNull(shadowOf(home).peekNextStartedActivity());
        // Unlike JumpOut, a download link starts its intent with no dialog, so the intent can be
        // read at once.
        sys().downloadForInternet("http://www.example.com/app.apk");
        assertEquals("http://www.example.com/app.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void getLoginFlagAnswersThePageWithTheLoginState() throws Exception {
        openWebPage("Acount_Root_URL");
        UserSession.getInstance().setLoggedIn(true);
        // The answer is an unquoted 1 when logged in and 0 when not, as the two loads show.
        sys().getLoginFlag("onLoginFlag");
        idle(50);
        assertEquals("javascript:onLoginFlag(1)", lastUrl());
        UserSession.getInstance().setLoggedIn(false);
        sys().getLoginFlag("onLoginFlag");
        idle(50);
        assertEquals("javascript:onLoginFlag(0)", lastUrl());
    }

    // a timed-out page: the dialog, then logged out and back on the home grid
    @Test
    public void sessionTimeOutLogsOutAndGoesHome() throws Exception {
        openWebPage("Acount_Root_URL");
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().setSelectedTab(1);
        // A plain, non-JSON argument is used as the dialog message itself, with one "确定" button.
        msg().sessionTimeOut("会话超时,请重新登录!");
        idle(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("会话超时,请重新登录!", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirming logs the session out, starts the main grid and finishes this screen, in that
        // observed outcome.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("cn.com.landania.mbank.xw.activity.MBankMainView",
                shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());
    }

    // {cause:"login"} offers login and cancel; a later plain timeout has only OK again
    @Test
    public void sessionTimeOutForLoginOffersLoginThenPlainTimeoutsDoNot() throws Exception {
        openWebPage("Acount_Root_URL");
        // A JSON argument whose cause is "login" shows its msg with a login button and a cancel
        // button.
        msg().sessionTimeOut("{\"msg\":\"请先登录\",\"cause\":\"login\"}");
        idle(50);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先登录", shadowOf(login).getMessage().toString());
        assertEquals("登录手机银行", login.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", login.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Dismissed without a choice, so the next plain timeout is shown on its own.
        login.dismiss();
        msg().sessionTimeOut("会话超时");
        idle(50);
        AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", plain.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The plain timeout shows only OK: its negative button exists but is GONE, so nothing from
        // the login prompt carries over.
        assertEquals(View.GONE, plain.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void alertinfoShowsTheTextAndOkRunsThePageCallback() throws Exception {
        openWebPage("Acount_Root_URL");
        // The second argument is the page function that the OK button later loads as a javascript:
        // URL.
        msg().alertinfo("转账已提交", "afterAlert()");
        idle(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("转账已提交", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("javascript:afterAlert()", lastUrl());
    }

    // setAlertInfo buttons (cancel "finish()" closes the screen) and the wait panel
    @Test
    public void setAlertInfoButtonsAndTheWaitPanel() throws Exception {
        openWebPage("Acount_Root_URL");
        msg().setAlertInfo("{\"msg\":\"确认删除?\",\"title\":\"温馨提示\",\"ok_btn\":true,\"ok_text\":\"删除\","
                + "\"ok_func\":\"doDelete()\",\"cancle_text\":\"返回\",\"cancle_func\":\"finish()\"}");
        idle(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog shows the fixed title "提示" rather than the JSON's own title field, and the
        // test expects exactly that.
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // ok_func is loaded as a javascript: URL, and the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("javascript:doDelete()", lastUrl());
        assertFalse(home.isFinishing());

        // showWaitPanel shows a ProgressDialog with the given message, and closeWaitPanel hides
        // that same dialog object.
        msg().showWaitPanel("正在查询...");
        idle(50);
        android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("正在查询...", shadowOf((android.app.ProgressDialog) wait).getMessage().toString());
        msg().closeWaitPanel();
        idle(50);
        assertFalse(wait.isShowing());

        msg().setAlertInfo("{\"msg\":\"确认删除?\",\"title\":\"温馨提示\",\"ok_btn\":true,\"ok_text\":\"删除\","
                + "\"ok_func\":\"doDelete()\",\"cancle_text\":\"返回\",\"cancle_func\":\"finish()\"}");
        idle(50);
        // A cancel_func of "finish()" closes the screen rather than being loaded into the page, as
        // the isFinishing check shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertTrue(home.isFinishing());
    }

    @Test
    public void chooseDateForWebSitePicksOnTheWheelsAndAnswersThePage() throws Exception {
        openWebPage("Acount_Root_URL");
        // The preset year, month, day and hour (2026, 12, 18, 10) pick the wheels' starting
        // positions among the listed days and hours.
        sys().chooseDateForWebSite("{\"message\":{\"pickerTitle\":\"预约时间\",\"selectedCallBack\":\"onDate\","
                + "\"year\":\"2026\",\"month\":\"12\",\"day\":\"18\",\"hour\":\"10\",\"dateInfoList\":[{\"year\":\"2026\","
                + "\"monthList\":[{\"month\":\"12\",\"dayList\":[{\"day\":\"17\",\"hourList\":[{\"hour\":\"9\"},{\"hour\":\"10\"}]},"
                + "{\"day\":\"18\",\"hourList\":[{\"hour\":\"9\"},{\"hour\":\"10\"}]}]}]}]}}");
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(DataStrip.class.getName(), pick.getComponent().getClassName());
        // Robolectric records started activities without running them, so the picker is built by
        // hand from the recorded intent.
        DataStrip strip = Robolectric.buildActivity(DataStrip.class, pick).create().start().resume().get();
        assertEquals("预约时间", ((TextView) strip.findViewById(R.id.title_content)).getText().toString());
        // Confirming without moving the wheels answers the preset values as four unquoted
        // arguments, then closes the picker.
        strip.findViewById(R.id.cilp_view_ok).performClick();
        idle(50);
        assertEquals("javascript:onDate(2026,12,18,10)", lastUrl());
        assertTrue(strip.isFinishing());
    }

    // the single-choice card list answers the chosen card number
    @Test
    public void dialogChoiceAnswersTheChosenCard() throws Exception {
        openWebPage("Acount_Root_URL");
        // The list items come from the cardNo fields of the message array, in order, under the
        // given title.
        sys().dialogChoice("{\"title\":\"选择账户\",\"callback\":\"onCard\",\"message\":"
                + "[{\"cardNo\":\"6226000011112222\"},{\"cardNo\":\"6226000033334444\"}]}");
        idle(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择账户", shadowOf(dialog).getTitle().toString());
        assertEquals("6226000033334444", shadowOf(dialog).getItems()[1].toString());
        // Choosing item 1 alone does not answer the page; the positive button then sends the
        // chosen card number in single quotes.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("javascript:onCard('6226000033334444')", lastUrl());
    }

    @Test
    public void aesEncryptThenDecryptForThePageWithTheSessionKey() throws Exception {
        openWebPage("Acount_Root_URL");
        UserSession.getInstance().setLoggedIn(true);
        // the key a login leaves (yqKey joined with the server's SYQKEY, digested)
        LoginController.yqKey = "k2Hq8ZpR1sTv4WxY";
        LoginController.lastUserNo = KeyDigest.digest(LoginController.yqKey + "S1Y2Q3K4");
        encry().AESEncryptData001("{\"data\":\"acct=6226000011112222&amt=100.00\",\"callback\":\"onEnc\"}");
        idle(50);
        String enc = lastUrl();
        // The answer is the callback with '001' followed by the cipher text, all inside single
        // quotes.
        assertTrue(enc, enc.startsWith("javascript:onEnc('001") && enc.endsWith("')"));
        // Strips the prefix in front and the two closing characters "')" at the end, leaving the
        // cipher text alone.
        String cipher = enc.substring("javascript:onEnc('001".length(), enc.length() - 2);
        assertFalse(cipher.contains("6226000011112222"));
        // Decrypting that cipher text with the same session key gives back the original data
        // string.
        encry().AESDecryptData001("{\"data\":\"" + cipher + "\",\"callback\":\"onDec\"}");
        idle(50);
        assertEquals("javascript:onDec('acct=6226000011112222&amt=100.00')", lastUrl());
    }

    // logged out with no session key, nothing is encrypted for the page
    @Test
    public void aesEncryptAnswersNothingWithoutASessionKey() throws Exception {
        openWebPage("Acount_Root_URL");
        String page = lastUrl();
        UserSession.getInstance().setLoggedIn(false);
        // With no digest set and logged out, the encryption call loads nothing, so lastUrl still
        // shows the page.
        LoginController.lastUserNo = null;
        encry().AESEncryptData001("{\"data\":\"secret\",\"callback\":\"onEnc\"}");
        idle(50);
        assertEquals(page, lastUrl());
    }

    @Test
    public void upPayWithoutThePluginOffersItsInstallPage() throws Exception {
        openWebPage("Acount_Root_URL");
        String plugin = server.mbServerUrl() + "files/UPPayPlugin.apk";
        // No plugin package is installed, so the call asks to install it rather than starting a
        // payment.
        sys().upPay("{\"callbackfunc\":\"payDone\",\"tn\":\"201612160001\",\"model\":\"00\",\"crossurl\":\"" + plugin + "\"}");
        idle(50);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未安装银联支付控件，是否安装？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen gets a bean whose URL is the crossurl the page sent, which is the
        // plugin's download address.
        AppVersionCheckResultBean bean = update.getParcelableExtra("appUpgradeBean");
        assertEquals(plugin, bean.getUrl());
        // The callback name is kept on the bridge so that a later payment result can be handed
        // back to the page.
        assertEquals("payDone", sys().getUpPayCallback());
    }

    // no trade number is refused; a payment result coming back goes to the page's callback
    @Test
    public void upPayRefusesAnEmptyTradeNumberAndHandsBackThePayResult() throws Exception {
        openWebPage("Acount_Root_URL");
        // An empty tn is refused with a dialog before any plugin check, so no activity is started.
        sys().upPay("{\"callbackfunc\":\"payDone\",\"tn\":\"\",\"model\":\"00\",\"crossurl\":\"\"}");
        idle(50);
        assertEquals("交易流水号为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).peekNextStartedActivity());
        // Request code 10 with a pay_result extra is sent to the screen; the kept callback gets
        // the value in single quotes.
        shadowOf(home).callOnActivityResult(10, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("javascript:payDone('success')", lastUrl());
    }

    /** The session cookie a login leaves for the bank's host (S-jsb12: the data set's customer with points). */
    private static void signedIn(String session) {
        // A null session means logged out and no cookie; the old list for the host is removed
        // first, so a stale session never remains.
        UserSession.getInstance().setLoggedIn(session != null);
        UserSession.getCookieMap().remove(AppConfig2.prodHost);
        if (session != null) {
            // Stores a list holding one JSESSIONID entry for the bank's host, where the app's
            // requests look for cookies.
            UserSession.getCookieMap().put(AppConfig2.prodHost,
                    new ArrayList<>(java.util.Arrays.asList(new CookieEntry("JSESSIONID", session))));
        }
    }

    /** Calls a bridge method on a thread of its own, as the WebView's JavaBridge thread does, and waits for it. */
    private static void fromPage(Runnable call) throws Exception {
        // Bridge methods that block on network or main-thread work are run off the test thread, as
        // a page's calls would be.
        Thread t = new Thread(call);
        t.start();
        // Keeps idling while the call is alive, so anything it posts to the main looper runs; a
        // bare join would leave those posts waiting until it ended.
        while (t.isAlive()) {
            idle(50);
        }
    }

    @Test
    public void toJiFenMerchentQueriesThePointsThenOpensThePointsMall() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn("S-jsb12");
        // The points query goes to the server in the background, so the mall intent only appears
        // after its reply.
        sys().toJiFenMerchent("{}");
        Intent mall = null;
        // Polls up to 100 rounds of idle(50), about five seconds or more, and stops at the first
        // started intent.
        for (int i = 0; i < 100 && mall == null; i++) {
            idle(50);
            mall = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull("the points mall was not opened; server saw " + server.actions(), mall);
        assertEquals("cn.com.landania.mbank.xw.action.home", mall.getAction());
        assertEquals("INTEGRATION_MARKET_INDEX", mall.getStringExtra("load_url"));
        assertEquals("1004", mall.getStringExtra("busiId"));
        assertTrue(home.isFinishing());
        // The user info the app keeps is the customer id, name and points from the server's reply,
        // joined with '|'.
        assertEquals("C10001|王小民|12800", UserSession.getInstance().getUserInfo());
        assertTrue(server.actions().contains("AvailableIntegralID.shtml"));
    }

    // getJiFen keeps the exchange address; without a session nothing is kept and no mall opens
    @Test
    public void getJiFenKeepsTheExchangeAddressOnlyForASession() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn("S-jsb12");
        // With a session, getJiFen keeps the server's exchange address, which includes the
        // customer id and points.
        fromPage(() -> sys().getJiFen());
        assertEquals(server.mbServerUrl() + "svt/PointExchange.shtml?custId=C10001&points=12800",
                UserSession.getInstance().getPointExchangeFee());

        signedIn(null);
        fromPage(() -> sys().getJiFen());
        // Without a session, an empty string is kept instead of the previous address.
        assertEquals("", UserSession.getInstance().getPointExchangeFee());
        // jifenQuery without a session opens no mall and leaves the screen open.
        fromPage(() -> sys().jifenQuery());
        idle(100);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void loadClientMapOpensTheMapWithThePageBranches() throws Exception {
        openWebPage("Acount_Root_URL");
        // The first branch's phone number has spaces around it, and the second branch has no phone
        // number at all.
        sys().loadClientMap("{\"title\":\"附近网点\",\"message\":[{\"title\":\"民生银行北京分行\",\"address\":\"复兴门内大街2号\","
                + "\"distance\":\"350\",\"latitude\":\"39.9067\",\"longitude\":\"116.3581\",\"phoneNumber\":\" 010-58560000 \"},"
                + "{\"title\":\"西单支行\",\"address\":\"西单北大街\",\"distance\":\"1200\",\"latitude\":\"39.9130\",\"longitude\":\"116.3740\"}]}");
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(GaoDeMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("附近网点", map.getStringExtra("title"));
        ArrayList<IntoMapMsgBean> places = map.getParcelableArrayListExtra("message");
        assertEquals(2, places.size());
        assertEquals("民生银行北京分行", places.get(0).getName());
        assertEquals("39.9067", places.get(0).getLatitude());
        // The phone number reaches the map bean trimmed of the surrounding spaces.
        assertEquals("010-58560000", places.get(0).getPhone());
        assertEquals("1200", places.get(1).getDistance());
    }

    @Test
    public void merchantStarInTheTitleBarKeepsAndDropsTheFavourite() throws Exception {
        openWebPage("Acount_Root_URL");
        // The favourite is stored under merchShopId in this preferences file, which the test reads
        // directly.
        android.content.SharedPreferences favs = home.getSharedPreferences("tehuishanghuShoucang", 0);
        sys().updataTitleInfo("{\"title\":\"商户详情\"}");
        idle(50);
        // After a title update, merchShopId shows the right-hand button as a star; clicking it
        // saves the id.
        sys().merchShopId("SHOP8801");
        idle(50);
        View star = sys().titleBarLayout.findViewById(R.id.btn_right);
        assertEquals(View.VISIBLE, star.getVisibility());
        star.performClick();
        assertEquals("SHOP8801", favs.getString("merchShopId", ""));
        // deleteMerchShopId clears the stored id, so the default "" comes back.
        sys().deleteMerchShopId("SHOP8801");
        assertEquals("", favs.getString("merchShopId", ""));
    }

    @Test
    public void checkIsSupportHceAnswersFromTheDeviceFeature() throws Exception {
        openWebPage("Acount_Root_URL");
        // The shadow package manager decides the feature answer; on gives error code 0, off gives
        // error code 10016.
        shadowOf(home.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        sys().checkIsSupportHce("onHce");
        idle(50);
        assertEquals("javascript:onHce('{\"errorcode\":\"0\",\"errormsg\":\"HCE_SUPPORT\"}')", lastUrl());
        shadowOf(home.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false);
        sys().checkIsSupportHce("onHce");
        idle(50);
        assertEquals("javascript:onHce('{\"errorcode\":\"10016\",\"errormsg\":\"HCE_NOT_SUPPORT\"}')", lastUrl());
    }

    @Test
    public void nfcAvailableAnswersWhetherNfcIsOn() throws Exception {
        openWebPage("Acount_Root_URL");
        // The callback name comes from the NFCAvailableCallBack key; in this sandbox the answer is
        // an unquoted 0.
        sys().NFCAvailable("{\"NFCAvailableCallBack\":\"onNfc\"}");
        idle(50);
        assertEquals("javascript:onNfc(0)", lastUrl());
    }

    @Test
    public void wxshareWithoutWeChatSaysItIsNotInstalled() throws Exception {
        openWebPage("Acount_Root_URL");
        // No messaging app package is installed in the sandbox, so the share is not attempted and
        // a toast says so.
        msg().wxshare(server.mbServerUrl() + "files/share.png", "手机银行", "http://m.example/share");
        idle(50);
        assertEquals("您尚未安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginForCommSignsOnAtTheMerchantAndLoadsItsPage() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn("S-jsb12");
        String shop = "http://mall.example/shop/index.html";
        sys().loginForComm("{\"beforeUrl\":\"" + server.mbServerUrl() + "app/mall/before.jsp\",\"toUrl\":\"" + shop + "\"}");
        // Sign-on needs a server round trip, so the test polls until the shop page loads, or gives
        // up after 100 rounds.
        for (int i = 0; i < 100 && !lastUrl().startsWith(shop); i++) {
            idle(50);
        }
        // The shop address gets a single ticket parameter of 32 lowercase hex digits.
        assertTrue(lastUrl(), lastUrl().matches(java.util.regex.Pattern.quote(shop) + "\\?ticket=[0-9a-f]{32}"));
        // Requests build up across tests, so reduce keeps the last sign-on request that was
        // received.
        BankServer.Request signOn = server.received().stream()
                .filter(r -> r.path.endsWith("/svt/CmbcBusUrlDeal.shtml")).reduce((a, b) -> b).get();
        assertEquals(shop, signOn.param("url"));
    }

    // the server says the session is gone: the page is remembered and the login asked for
    @Test
    public void loginForCommWithAnExpiredSessionAsksForLogin() throws Exception {
        openWebPage("Acount_Root_URL");
        // The server treats this session id as expired, which leads to the login popup instead of
        // the shop.
        signedIn("S-expired");
        sys().loginForComm("{\"toUrl\":\"http://mall.example/shop/index.html\"}");
        Intent login = null;
        for (int i = 0; i < 100 && login == null; i++) {
            idle(50);
            login = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(login);
        assertEquals("cn.com.landania.mbank.xw.action.loginMainPopView", login.getAction());
        // The popup is asked to clear the session before logging in, and the select tag records
        // where to return afterwards.
        assertEquals("clearSessionAndLogin", login.getStringExtra("confirmType"));
        assertEquals("INTEGRATION_MARKET_LOGIN", UserSession.getInstance().getSelectTag());
    }

    // the server's pay answer: the result page is loaded and the remaining points kept; a bad answer is told
    @Test
    public void serverResponseOrderLoadsTheResultPageOrSaysTheAnswerIsWrong() throws Exception {
        openWebPage("Acount_Root_URL");
        String result = server.mbServerUrl() + "app/mall/payResult.jsp";
        // With both fields, the result page loads with a query string, and remainPoint is kept as
        // the pay result.
        sys().serverResponseOrder("{\"remainPoint\":\"11800\",\"responseUrl\":\"" + result + "\"}");
        idle(200);
        assertTrue(lastUrl(), lastUrl().startsWith(result + "?"));
        assertEquals("11800", UserSession.getInstance().getPayResult());
        // An empty responseUrl and a missing one give two different toasts, as the two checks
        // show.
        sys().serverResponseOrder("{\"responseUrl\":\"\"}");
        idle(50);
        assertEquals("服务器返回支付结果不正确！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        sys().serverResponseOrder("{\"remainPoint\":\"11800\"}");
        idle(50);
        assertEquals("服务器没有返回支付结果！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static void press(View pad, int... keys) {
        // Clicks the keys in the order given, as the user would tap them.
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
    }

    @Test
    public void amountPadOpensOverThePageAndAnswersTheAmount() throws Exception {
        openWebPage("Acount_Root_URL");
        // right 2 allows two decimals, and text is the starting input.
        sys().showdigitpadOld("{\"right\":2,\"text\":\"0\",\"callback\":\"onAmt\"}");
        idle(100);
        View pad = sys().view;
        assertTrue(pad.isAttachedToWindow());
        assertTrue(sys().hasKeybordShow());
        press(pad, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_dot, R.id.key_5);
        // The display groups thousands, so the keys 1 2 3 4 . 5 show "1,234.5".
        assertEquals("1,234.5", ((TextView) pad.findViewById(R.id.input)).getText().toString());
        press(pad, R.id.key_done);
        idle(50);
        assertEquals("javascript:onAmt('1234\\u002e5')", lastUrl());
        assertEquals(View.GONE, pad.getVisibility());
        assertFalse(sys().hasKeybordShow());
    }

    // the context pad's buttons run the page's function; the phone-number pad stops at its length
    @Test
    public void contextPadButtonsAndThePhoneNumberPadLength() throws Exception {
        openWebPage("Acount_Root_URL");
        sys().showContextPadFun("[{\"name\":\"转账\",\"func\":\"doTransfer()\"},{\"name\":\"删除\",\"func\":\"doDelete()\"}]");
        idle(100);
        View pad = sys().contextview;
        assertTrue(pad.isAttachedToWindow());
        // The page's two buttons come first and a cancel button is added last; the order comes
        // from the depth-first walk in texts.
        assertEquals(java.util.Arrays.asList("转账", "删除", "取消"), texts(pad, new ArrayList<>()));
        findText(pad, "删除").performClick();
        idle(50);
        assertEquals("javascript:doDelete()", lastUrl());
        assertEquals(View.GONE, pad.getVisibility());

        // With length 5 and starting text "138", the pad stops at five digits.
        sys().showCallNumFun("{\"text\":\"138\",\"length\":5,\"callback\":\"onTel\"}");
        idle(100);
        View tel = sys().callNumview;
        press(tel, R.id.key_0, R.id.key_1, R.id.key_2);
        // Of the keys 0, 1 and 2, only 0 and 1 fit, giving "13801"; then delete leaves "1380",
        // which is what the page gets.
        assertEquals("13801", ((TextView) tel.findViewById(R.id.input)).getText().toString());
        press(tel, R.id.key_del, R.id.key_done);
        idle(50);
        assertEquals("javascript:onTel('1380')", lastUrl());
        assertEquals(View.GONE, tel.getVisibility());
    }

    // the amount keyboard screen answers the amount with its decimals
    @Test
    public void amountKeyboardScreenAnswersTheAmountWithItsDecimals() throws Exception {
        openWebPage("Acount_Root_URL");
        sys().showdigitpad("{\"right\":2,\"text\":\"\",\"callback\":\"onAmt\"}");
        idle(50);
        // This variant starts its own keyboard activity, built here from the recorded intent.
        cn.com.landania.mbank.keyboard.DigitKeyboardAct pad = Robolectric.buildActivity(
                cn.com.landania.mbank.keyboard.DigitKeyboardAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        press(pad.getWindow().getDecorView(), R.id.btn_digit_number_eight, R.id.btn_digit_number_zero, R.id.btn_digit_number_dot,
                R.id.btn_digit_number_five, R.id.btn_digit_number_confirm);
        // The keys 8 0 . 5 are answered padded to two decimals, "80.50", with the dot escaped as
        // in the in-window pad.
        assertEquals("javascript:onAmt('80\\u002e50')", lastUrl());
        assertTrue(pad.isFinishing());
    }

    // the password pad hands what was typed to the bridge, which answers the page's callback
    @Test
    public void passwordPadSubmitGoesBackThroughTheBridgeToThePage() throws Exception {
        openWebPage("Acount_Root_URL");
        // length 6 caps the entry, so of the seven keys pressed below, the seventh, 2, is ignored.
        sys().showPasswdPadFun("{\"text\":\"\",\"length\":6,\"callback\":\"onPwd\"}");
        idle(100);
        View pad = sys().passwdview;
        assertTrue(pad.isAttachedToWindow());
        press(pad, R.id.key_1, R.id.key_3, R.id.key_5, R.id.key_7, R.id.key_9, R.id.key_0, R.id.key_2);
        press(pad, R.id.key_done);
        idle(50);
        // The in-window password pad answers the plain digits typed, as this assertion shows.
        assertEquals("javascript:onPwd('135790')", lastUrl());
        assertEquals(View.GONE, pad.getVisibility());
    }

    /** The phone's address book (the contacts provider), kept in SQLite so the app's own selections run. */
    public static class AddressBook extends android.content.ContentProvider {
        /**
         * Created in memory on each onCreate; each test that registers the provider gets an empty
         * store.
         */
        android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            // Only the columns the app's selections use: the contacts table, and phones holding
            // the number in data1 and the type in data2.
            db.execSQL("create table contacts(_id integer primary key, display_name text)");
            db.execSQL("create table phones(contact_id integer, display_name text, data1 text, data2 text)");
            return true;
        }

        /**
         * typeAndNumber holds pairs, type then number; for example add(7, name, "1", "6655 1234",
         * "2", "+86 138-1234-5678") inserts two phone rows for contact 7.
         */
        void add(int id, String name, String... typeAndNumber) {
            db.execSQL("insert into contacts values(?,?)", new Object[] {id, name});
            for (int i = 0; i < typeAndNumber.length; i += 2) {
                // The arguments are swapped into column order: the number goes to data1 and the
                // type to data2.
                db.execSQL("insert into phones values(?,?,?,?)", new Object[] {id, name, typeAndNumber[i + 1], typeAndNumber[i]});
            }
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] cols, String where, String[] args, String order) {
            // A contacts URI with an id returns that row alone, a contacts URI without one uses
            // the given selection, and any other path reads the phones table.
            List<String> path = uri.getPathSegments();
            if (path.get(0).equals("contacts")) {
                return path.size() > 1 ? db.query("contacts", cols, "_id=?", new String[] {path.get(1)}, null, null, null)
                        : db.query("contacts", cols, where, args, null, null, order);
            }
            return db.query("phones", cols, where, args, null, null, order);
        }

        /**
         * The provider is only read in these tests, so the write methods do nothing.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String w, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String w, String[] a) { return 0; }
    }

    /** The user picks contact id in the phone's contact list the page opened. */
    private void pickContact(int id) {
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Sends RESULT_OK with the contact's content URI, as the contact picker would answer the
        // page's pick request.
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.content.ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, id)));
    }

    @Test
    public void getContactPhoneAnswersThePickedContactsMobileNumber() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts")
                .add(7, "张三", "1", "6655 1234", "2", "+86 138-1234-5678");
        openWebPage("Acount_Root_URL");
        sys().getContactPhone("onPhone(name,number)");
        idle(50);
        pickContact(7);
        idle(50);
        // The mobile number reaches the page with its country code, spaces and dashes removed.
        assertEquals("javascript:onPhone('张三','13812345678')", lastUrl());
    }

    // two numbers offer a choice; a name is looked up only for the bank's own pages
    @Test
    public void getContactOffersTheNumbersAndTheNameIsLookedUpOnlyOnTheBanksPages() throws Exception {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts")
                .add(9, "李四", "2", "13900001111", "3", "01088886666");
        openWebPage("Acount_Root_URL");
        sys().getContact("onContact");
        idle(50);
        pickContact(9);
        idle(50);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Each item is a type label and the number on separate lines; item 1 is the work number.
        assertEquals("办公号码\n01088886666", shadowOf(choice).getItems()[1].toString());
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("javascript:onContact('李四','01088886666')", lastUrl());

        // The loaded page is not on the bank's host, so no name lookup is answered and lastUrl
        // still shows the earlier answer.
        sys().getPhoneNameFromContact("13900001111", "onName()");
        idle(50);
        assertEquals("javascript:onContact('李四','01088886666')", lastUrl());
        // Loading a page on the bank's production host makes the lookup allowed.
        webView.loadUrl("https://" + AppConfig2.prodHost + "/mbank/app/06/recharge.jsp");
        sys().getPhoneNameFromContact("13900001111", "onName()");
        idle(50);
        // The callback's empty parentheses are filled with the contact's name in single quotes.
        assertEquals("javascript:onName('李四')", lastUrl());
    }

    /** The page asks for a PassGuard password; the user types it and closes the secure keyboard. */
    private cn.com.landania.mbank.keyboard.PassguardKeyboardAct typePassword(String id, String typed) throws Exception {
        // min and max bound the length; nullMsg and errorMsg are the toasts shown for empty and
        // bad input; id names the entry for later comparison.
        sys().showAddDialog("{\"randomNumber\":\"R20261216\",\"min\":\"6\",\"max\":\"12\",\"errorMsg\":\"密码须为6到12位字母或数字\","
                + "\"nullMsg\":\"请输入密码\",\"text\":\"\",\"id\":\"" + id + "\",\"callback\":\"onPwd\"}");
        Intent keyboard = shadowOf(home).getNextStartedActivity();
        cn.com.landania.mbank.keyboard.PassguardKeyboardAct act = Robolectric.buildActivity(
                cn.com.landania.mbank.keyboard.PassguardKeyboardAct.class, keyboard).setup().get();
        cn.cmbc.passguard.PassGuardEdit edit = act.findViewById(R.id.passguard_edit);
        assertTrue(edit.isKeyBoardShowing());
        // Closing the secure keyboard submits what was typed, so the answer or toast comes after
        // this call.
        edit.setText(typed);
        edit.StopPassGuardKeyBoard();
        idle(50);
        return act;
    }

    @Test
    public void passGuardPasswordGoesToThePageEncryptedAndTheTwoEntriesAreCompared() throws Exception {
        openWebPage("Acount_Root_URL");
        assertTrue(typePassword("newPwd", "abc12345").isFinishing());
        String answer = lastUrl();
        assertTrue(answer, answer.startsWith("javascript:onPwd('") && !answer.contains("abc12345"));
        // The answer is '|'-separated; the test leaves field 0, the cipher text, unchecked beyond
        // not containing the password.
        String[] parts = answer.substring("javascript:onPwd('".length(), answer.length() - 2).split("\\|");
        java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
        // Field 1 must be the SHA-256 of the typed text, in uppercase hex; BigInteger(1, ...)
        // keeps it positive and %064X pads it to 64 digits.
        assertEquals(String.format("%064X", new java.math.BigInteger(1, sha.digest("abc12345".getBytes("UTF-8")))), parts[1]);
        // Field 2 is the length typed, 8 for "abc12345", and field 3 is expected to be "2".
        assertEquals("8", parts[2]);
        assertEquals("2", parts[3]);

        // Each typePassword call stores its entry under its id; a later call with the same id
        // replaces the earlier one.
        typePassword("againPwd", "abc12345");
        // Compares the stored entries for the two ids and answers '1' when they are the same, '0'
        // when they differ.
        sys().checkPassWordSame("{\"id\":\"newPwd\",\"matchId\":\"againPwd\",\"callback\":\"onSame\"}");
        idle(50);
        assertEquals("javascript:onSame('1')", lastUrl());
        typePassword("againPwd", "abc12346");
        sys().checkPassWordSame("{\"id\":\"newPwd\",\"matchId\":\"againPwd\",\"callback\":\"onSame\"}");
        idle(50);
        assertEquals("javascript:onSame('0')", lastUrl());
    }

    /** The page's trade-password keyboard (showPassguardDS): the user types the digits and closes it. */
    private String tradePassword(String ids, String typed) throws Exception {
        // ids is spliced in just before callback, so it must end with a comma.
        sys().showPassguardDS("{\"isnum\":\"1\",\"min\":\"6\",\"max\":\"6\",\"randomNumber\":\"R20261216\","
                + "\"errorMsg\":\"交易密码为6位数字\",\"nullMsg\":\"请输入交易密码\"," + ids + "\"callback\":\"onTrade\"}");
        cn.com.landania.mbank.keyboard.PassguardKeyboardActDS act = Robolectric.buildActivity(
                cn.com.landania.mbank.keyboard.PassguardKeyboardActDS.class, shadowOf(home).getNextStartedActivity()).setup().get();
        cn.cmbc.passguard.PassGuardEdit edit = act.findViewById(R.id.passGuardEdit1);
        edit.setText(typed);
        edit.StopPassGuardKeyBoard();
        idle(50);
        assertTrue(act.isFinishing());
        return lastUrl();
    }

    // a new trade password and its repeat: the repeat's answer says whether the two match
    @Test
    public void tradePasswordAndItsRepeatAreComparedOnTheKeyboard() throws Exception {
        openWebPage("Acount_Root_URL");
        String first = tradePassword("\"id\":\"trade1\",\"matchId\":\"trade2\",", "246810");
        // Field 5 is N here because trade2, its match, has not been typed yet.
        assertTrue(first, first.matches("javascript:onTrade\\('[0-9A-F]+\\|[0-9A-F]{64}\\|6\\|1\\|N'\\)"));
        // trade2 matches trade1 with the same digits, so it ends in Y; trade3 has different
        // digits, so it ends in N.
        assertTrue(tradePassword("\"id\":\"trade2\",\"matchId\":\"trade1\",", "246810").endsWith("|6|1|Y')"));
        assertTrue(tradePassword("\"id\":\"trade3\",\"matchId\":\"trade1\",", "246811").endsWith("|6|1|N')"));
    }

    // the in-window trade-password pad: submit answers the cipher, cancel answers '0', the pad goes
    @Test
    public void inWindowPasswordPadAnswersTheCipherOrZeroOnCancel() throws Exception {
        openWebPage("Acount_Root_URL");
        String json = "{\"randomNumber\":\"R20261216\",\"min\":\"6\",\"max\":\"6\",\"errorMsg\":\"交易密码为6位数字\","
                + "\"nullMsg\":\"请输入交易密码\",\"text\":\"\",\"id\":\"p1\",\"callback\":\"onPwd\"}";
        sys().showAddDigitDialogOld(json);
        idle(50);
        View pad = sys().digitview;
        assertTrue(pad.isAttachedToWindow());
        ((TextView) pad.findViewById(R.id.PassGuardEdit01)).setText("135790");
        pad.findViewById(R.id.btnPasswordSubmit).performClick();
        idle(50);
        // Submit answers only the cipher text, in uppercase hex, and takes the pad off the window.
        assertTrue(lastUrl(), lastUrl().matches("javascript:onPwd\\('[0-9A-F]+'\\)"));
        assertFalse(pad.isAttachedToWindow());

        sys().showAddDigitDialogOld(json);
        idle(50);
        // The view is read again from the bridge after the second call, rather than the earlier
        // pad being reused.
        sys().digitview.findViewById(R.id.btnPassWordCancel).performClick();
        idle(50);
        assertEquals("javascript:onPwd('0')", lastUrl());
        assertFalse(sys().digitview.isAttachedToWindow());
    }

    // nothing typed or too short: the page's message, the keyboard closes, nothing reaches the page
    @Test
    public void passGuardRefusesAnEmptyOrShortPassword() throws Exception {
        openWebPage("Acount_Root_URL");
        String page = lastUrl();
        // Empty input shows nullMsg and too short input ("ab1" is 3, below min 6) shows errorMsg;
        // the keyboard closes either way.
        assertTrue(typePassword("p", "").isFinishing());
        assertEquals("请输入密码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(typePassword("p", "ab1").isFinishing());
        assertEquals("密码须为6到12位字母或数字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Neither case reaches the page, so the original page URL is still the last load.
        assertEquals(page, lastUrl());
    }

    /** A small photo as the camera or the album keeps it. */
    private static byte[] photo(android.graphics.Bitmap.CompressFormat format) {
        // A 40 by 30 picture in one solid colour, compressed at quality 90 in the given format.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bm.compress(format, 90, out);
        return out.toByteArray();
    }

    private String waitForPageCall(String prefix) throws Exception {
        // Polls up to 100 rounds; if the prefix never shows up, it returns the last URL anyway, so
        // the caller's assertion shows what did arrive.
        for (int i = 0; i < 100 && !lastUrl().startsWith(prefix); i++) {
            idle(50);
        }
        return lastUrl();
    }

    /** The upload thread answers the page first and keeps its copy of the photo after that; waits until it has ended. */
    private static void waitForUploadThread() throws InterruptedException {
        // Finds any live thread running ImageSaveTask and waits up to ten seconds for each one, so
        // the kept copy exists before the file is checked.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals("cn.com.landania.mbank.activity.account.ImageSaveTask")) {
                    t.join(10000);
                    // One matching frame is enough for a thread; the scan then moves on to the
                    // other threads.
                    break;
                }
            }
        }
    }

    /** The media store Android asks (scan_file) for the camera's output file when the camera is started; it answers the file. */
    public static class MediaStoreProvider extends AddressBook {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }
    }

    /** The page opens the camera; the camera app writes its photo where it was asked to and comes back. */
    private void takePhoto(byte[] photo) throws Exception {
        // Registered before the camera is opened, so Android's output-file lookup finds this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        // type 0 asks for the camera; func is the upload address the photo is sent to.
        sys().openCamera("{\"type\":\"0\",\"func\":\"" + server.mbServerUrl() + "svt/ImageUpload.shtml\"}");
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writes the bytes at the output path the intent asked for, as a camera app would.
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), photo);
        // The data is null because the camera writes to the output path instead of returning the
        // picture.
        shadowOf(home).receiveResult(camera, android.app.Activity.RESULT_OK, null);
    }

    // the album's branch: albumPhotoIsUploadedAndKeptUnderTheServersName
    @Test
    public void cameraPhotoIsUploadedAndKeptUnderTheServersName() throws Exception {
        openWebPage("Acount_Root_URL");
        byte[] jpeg = photo(android.graphics.Bitmap.CompressFormat.JPEG);
        takePhoto(jpeg);
        String answer = waitForPageCall("javascript:getImageAddress(");
        // The server names an upload with 16 lowercase hex digits and .jpg, and that name is
        // handed to getImageAddress.
        assertTrue(answer, answer.matches("javascript:getImageAddress\\('[0-9a-f]{16}\\.jpg'\\)"));
        String name = answer.substring(answer.indexOf('\'') + 1, answer.lastIndexOf('\''));
        // The server's uploads map, keyed by that name, must hold exactly the bytes the camera
        // wrote.
        assertTrue(java.util.Arrays.equals(jpeg, server.uploads.get(name)));
        waitForUploadThread();
        // After the upload thread has ended, a copy is kept under the same name in external
        // storage.
        assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "cache/exiantong/" + name).isFile());
    }

    // an upload the server refuses tells the page no address came back
    @Test
    public void refusedPhotoUploadAnswersThePageWithNoAddress() throws Exception {
        openWebPage("Acount_Root_URL");
        // Bytes that are not a picture are refused, so the page is answered with an empty name.
        takePhoto("not a picture".getBytes("UTF-8"));
        assertEquals("javascript:getImageAddress('')", waitForPageCall("javascript:getImageAddress("));
    }

    /** The phone's gallery (MediaStore images): each picture saved is a file of its own. */
    public static class Gallery extends MediaStoreProvider {
        /**
         * A fresh directory under the temp folder for each provider instance, so pictures from
         * separate tests do not meet.
         */
        final java.io.File dir = new java.io.File(System.getProperty("java.io.tmpdir"), "gallery" + System.nanoTime());

        @Override
        public boolean onCreate() {
            super.onCreate();
            db.execSQL("create table images(_id integer primary key, _data text, title text)");
            // Returns whether the directory could be made.
            return dir.mkdirs();
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            // Inserts an empty row first to get its id, then fills in the file path from that id;
            // the first insert gives id 1 and the file dir/1.jpg.
            long id = db.insert("images", "title", new android.content.ContentValues());
            db.execSQL("update images set _data=?, title=? where _id=?", new Object[] {new java.io.File(dir, id + ".jpg").getPath(),
                    v.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME), id});
            return android.content.ContentUris.withAppendedId(uri, id);
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] cols, String where, String[] args, String order) {
            // Ignores the selection and looks the picture up by the id at the end of the URI.
            return db.query("images", cols, "_id=?", new String[] {uri.getLastPathSegment()}, null, null, null);
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String w, String[] a) {
            // Reports one updated row for any update, without changing anything.
            return 1;
        }
    }

    // the bank's promo QR picture goes to the gallery, once
    @Test
    public void saveQRcodePutsTheBanksQrPictureInTheGalleryOnce() throws Exception {
        openWebPage("Acount_Root_URL");
        // Registered under the media store's authority, so the app's gallery inserts reach this
        // provider.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        // the picture's bytes reach the gallery's first file (ParcelFileDescriptor needs --add-opens java.base/java.io on this host)
        shadowOf(home.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new java.io.FileOutputStream(new java.io.File(gallery.dir, "1.jpg")));
        // The first save puts the picture in the gallery and stores its path in the settings
        // preferences.
        sys().saveQRcode();
        assertEquals("图片已保存到相册!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String saved = home.getSharedPreferences(AppConfig2.settingsKey, 0).getString("imagePath", "");
        byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(saved).toPath());
        android.graphics.Bitmap bm = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // The saved file is decoded with ZXing to prove it is the QR picture leading to the
        // expected download address.
        com.google.zxing.Result qr = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))));
        assertEquals("http://www.bank.example/mbank/download.html", qr.getText());
        // The second save finds the picture already there and shows a different toast instead of
        // saving again.
        sys().saveQRcode();
        assertEquals("相册中已存在此图片!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getCustomImageAnswersTheMallPictureForTheCustomersPoints() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn("S-jsb12");
        // The answer arrives from a background request, so the test waits for the callback instead
        // of using a fixed idle.
        sys().getCustomImage("printImg");
        String answer = waitForPageCall("javascript:printImg(");
        assertEquals("javascript:printImg('{\"imageUrl\":\"/CMBC_MBServer/files/res/banner.png\",\"title\":\"万分积分换好礼\"}')", answer);
    }

    // the page's lottery flag opens the draw over the donation thanks screen; without it nothing opens
    @Test
    public void lotteryFlagFromThePageOpensTheDrawAfterTheDonation() throws Exception {
        openWebPage("Acount_Root_URL");
        // The lottery flag is static and outlives a test, so it is cleared first and cleared again
        // at the end.
        SysClientJsImpl.isShowChouJiang = false;
        sys().showPublicGoodDonation();
        Intent thanks = shadowOf(home).getNextStartedActivity();
        cn.com.landania.mbank.activity.PublicGoodDonationActivity plain = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.PublicGoodDonationActivity.class, thanks).setup().get();
        // Gives any delayed start by the thanks screen time to happen; none does while the flag is
        // off.
        idle(1800);
        assertNull(shadowOf(plain).getNextStartedActivity());

        openWebPage("Acount_Root_URL");
        // A status of "1" turns the static lottery flag on before the donation screen is opened.
        sys().receiveLayerIdentify("{\"status\":\"1\"}");
        sys().showPublicGoodDonation();
        cn.com.landania.mbank.activity.PublicGoodDonationActivity donation = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.PublicGoodDonationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle(1800);
        // With the flag on, the donation screen starts the dialog screen after its delay.
        assertEquals("cn.com.landania.mbank.xw.activity.mobile.ShowDialogActivity", shadowOf(donation).getNextStartedActivity().getAction());
        SysClientJsImpl.isShowChouJiang = false;
    }

    // a QR template page opens in the account screen when logged in, else it waits for the login
    @Test
    public void qrTemplatePageOpensInTheAccountScreenOrWaitsForLogin() throws Exception {
        String template = "app/qrcode/templet01.jsp";
        openWebPage("Acount_Root_URL");
        UserSession.getInstance().setLoggedIn(false);
        // Logged out, the template only sets the TempletForOne tag and waits for a login; nothing
        // opens.
        sys().generatedShiYiDimentionCode(template);
        idle(50);
        assertEquals("TempletForOne", UserSession.getInstance().getSelectTag());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        UserSession.getInstance().setLoggedIn(true);
        sys().generatedShiYiDimentionCode(template);
        idle(50);
        Intent account = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.account", account.getAction());
        assertEquals("TempletForOne", account.getStringExtra("action_url"));
        // The tag maps to the server's base URL followed by the template path, so the account
        // screen loads that page.
        assertTrue(cn.com.brinevik.mbank.config.UrlManager.getUrl("TempletForOne").startsWith(server.mbServerUrl() + template));
        assertTrue(home.isFinishing());
    }

    private void installUnionPayPlugin(int versionCode) {
        // A package record with only a name and a version code, enough for the app's version
        // check.
        android.content.pm.PackageInfo plugin = new android.content.pm.PackageInfo();
        plugin.packageName = "com.unionpay.uppay";
        plugin.versionCode = versionCode;
        shadowOf(home.getPackageManager()).installPackage(plugin);
    }

    // an old UnionPay plugin is offered its upgrade; a current one gets the trade and its pay result reaches the page
    @Test
    public void upPayAsksToUpgradeAnOldPluginAndPaysWithACurrentOne() throws Exception {
        openWebPage("Acount_Root_URL");
        String pay = "{\"callbackfunc\":\"payDone\",\"tn\":\"201612160002\",\"model\":\"00\",\"crossurl\":\""
                + server.mbServerUrl() + "files/UPPayPlugin.apk\"}";
        // Version 12 leads to the upgrade question, and the test expects nothing to start before
        // it is answered.
        installUnionPayPlugin(12);
        sys().upPay(pay);
        idle(50);
        assertEquals("银联支付控件需要升级，是否升级？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).peekNextStartedActivity());

        // Installing 31 replaces the record; this version leads to the plugin being started with
        // the trade number and mode.
        installUnionPayPlugin(31);
        sys().upPay(pay);
        idle(50);
        Intent plugin = shadowOf(home).getNextStartedActivity();
        assertEquals("com.unionpay.uppay", plugin.getComponent().getPackageName());
        assertEquals("201612160002", plugin.getStringExtra("paydata"));
        assertEquals("00", plugin.getStringExtra("mode"));
        // The plugin's result goes back to the screen, and the kept callback gets it in single
        // quotes.
        shadowOf(home).receiveResult(plugin, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("javascript:payDone('success')", lastUrl());
    }

    /**
     * The login in the right menu succeeds: as LoginCallback marks a STATUS 1 answer -
     * the session cookie for the bank's host, logged in, the answer's telephone, pendingPage = the
     * session's target - and then its delayed -1 message runs onLoginFinished on the screen.
     */
    private void loginSucceeds(String session) {
        // Sets the session cookie and the logged-in flag as a successful answer would.
        signedIn(session);
        UserSession.getInstance().setTelephone("13800000001");
        // Copies the session's target page so that onLoginFinished opens it next.
        LoginController.pendingPage = UserSession.getInstance().getTargetUrl();
        home.onLoginFinished();
    }

    @Test
    public void partnerChannelAsksForLoginThenOpensAfterIt() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn(null);
        String lottery = "http://lottery.example/jiuge/index.jsp?from=cmbc";
        sys().toLoginJGCP(lottery);
        // Logged out, the channel only sets its tag and waits for a login, so no intent is
        // started.
        idle(100);
        assertEquals("jiugecaipiao_url", UserSession.getInstance().getSelectTag());
        assertNull(shadowOf(home).getNextStartedActivity());
        loginSucceeds("S-jsb12");
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals("jiugecaipiao_url", channel.getStringExtra("load_url"));
        assertTrue(home.isFinishing());
        // Opening the recorded intent shows which page it really loads.
        MBankHome opened = Robolectric.buildActivity(MBankHome.class, channel).setup().get();
        idle(300);
        String loaded = shadowOf(opened.webKitView.getWebView()).getLastLoadedUrl();
        // The channel's address is loaded with parameters appended after '&', ending with the
        // userId value the test fixes.
        assertTrue(loaded, loaded.startsWith(lottery + "&") && loaded.endsWith("&userId=MTM4MDAwMDAwMDE="));
    }

    // already logged in, the channel opens at once on a home screen without the menu bar
    @Test
    public void partnerChannelOpensAtOnceWhenLoggedIn() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn("S-jsb12");
        // Already logged in, the intent starts at once and asks for a screen without the title
        // bar.
        sys().toLoginJGCP("http://lottery.example/jiuge/index.jsp?from=cmbc");
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.home", channel.getAction());
        assertEquals("jiugecaipiao_url", channel.getStringExtra("load_url"));
        assertTrue(channel.getBooleanExtra("isNotShowTitle", false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void signUpPageFinishesTheLoginAndTheSessionWorksAtTheBank() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn(null);
        // The page to open after sign-up is saved before the sign-up answer comes.
        UserSession.getInstance().saveTargetUrl("Acount_Root_URL");
        // Runs on its own thread, since the call does work that waits on the main looper.
        fromPage(() -> sys().gotoWelcomePage("{\"STATUS\":\"1\",\"custId\":\"C10001\",\"custName\":\"王小民\","
                + "\"telephone\":\"13800000009\",\"DeviceBindStatus\":\"1\",\"cookieStr\":\"JSESSIONID:S-jsb12;route:r1\"}"));
        idle(50);
        UserSession session = UserSession.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals("王小民", session.getUserName());
        // The telephone from the answer is saved as the user number in the login preferences.
        assertEquals("13800000009", home.getSharedPreferences("LOGIN_INFOS", 0).getString("UserNos", ""));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.home", next.getAction());
        assertEquals("Acount_Root_URL", next.getStringExtra("load_url"));
        assertTrue(home.isFinishing());
        // This works only if cookieStr became the session cookie, so it proves the sign-up stored
        // the session.
        fromPage(() -> sys().getJiFen());
        assertEquals("C10001|王小民|12800", session.getUserInfo());
    }

    // the encrypted sign-up answer sets the session key for the AES bridge; a failed one logs out
    @Test
    public void encryptedSignUpSetsTheSessionKeyAndAFailedOneLogsOut() throws Exception {
        openWebPage("Acount_Root_URL");
        LoginController.yqKey = "k2Hq8ZpR1sTv4WxY";
        // The answer is AES-encrypted with yqKey and sent as Base64, as the server would send it.
        byte[] answer = cn.com.brinevik.mbank.util.crypto.AesCipher.encrypt(
                "{\"STATUS\":\"1\",\"custId\":\"C10001\",\"SYQKEY\":\"S1Y2Q3K4\"}".getBytes("UTF-8"), LoginController.yqKey.getBytes());
        fromPage(() -> sys().gotoWelcomePageEncrypt(java.util.Base64.getEncoder().encodeToString(answer)));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // The new session key is the digest of yqKey followed by the answer's SYQKEY.
        assertEquals(KeyDigest.digest("k2Hq8ZpR1sTv4WxYS1Y2Q3K4"), LoginController.lastUserNo);

        // A STATUS of "0" shows the failure toast and logs the session out.
        fromPage(() -> sys().gotoWelcomePage("{\"STATUS\":\"0\"}"));
        idle(50);
        assertEquals("签约失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    // the SMS check page completes a login that waited for it and opens the page kept for after it
    @Test
    public void smsLoginCheckCompletesTheLoginAndOpensTheWaitingPage() throws Exception {
        openWebPage("Acount_Root_URL");
        signedIn(null);
        LoginController.yqKey = "k2Hq8ZpR1sTv4WxY";
        // The page waiting for the login; it is cleared at the end so other tests do not open it.
        LoginController.pendingPage = "zhuanzhang";
        byte[] login = cn.com.brinevik.mbank.util.crypto.AesCipher.encrypt(
                "{\"custId\":\"C10001\",\"telephone\":\"13800000009\",\"SYQKEY\":\"Q9W8E7R6\"}".getBytes("UTF-8"), LoginController.yqKey.getBytes());
        // login_status "1" and the encrypted CMBC_LOGIN answer complete the login and set the
        // session key from its SYQKEY.
        fromPage(() -> sys().smsLoginCheck("{\"login_status\":\"1\",\"CMBC_LOGIN\":\"" + java.util.Base64.getEncoder().encodeToString(login) + "\"}"));
        idle(50);
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(KeyDigest.digest("k2Hq8ZpR1sTv4WxYQ9W8E7R6"), LoginController.lastUserNo);
        assertEquals("zhuanzhang", shadowOf(home).getNextStartedActivity().getStringExtra("load_url"));
        assertTrue(home.isFinishing());
        LoginController.pendingPage = null;
    }

    private static List<String> texts(View v, List<String> out) {
        // Walks depth first and keeps only visible views with non-empty text, in layout order.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // A hidden group's children are skipped even if they are visible themselves.
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View findText(View v, String text) {
        // Ignores visibility, returns the first match in depth-first order, or null when no view
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // the page asks for a photo from the album; the gallery answers a content: Uri of its picture
    @Test
    public void albumPhotoIsUploadedAndKeptUnderTheServersName() throws Exception {
        openWebPage("Acount_Root_URL");
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        // The first insert gives the picture its content URI and its file name in the gallery
        // directory.
        android.net.Uri picked = home.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new android.content.ContentValues());
        byte[] jpeg = photo(android.graphics.Bitmap.CompressFormat.JPEG);
        // Writes the picture at the path the gallery gave that row, so a read through the provider
        // finds it.
        java.nio.file.Files.write(new java.io.File(gallery.dir, picked.getLastPathSegment() + ".jpg").toPath(), jpeg);
        // type 1 asks for the album instead of the camera and starts GET_CONTENT for images.
        sys().openCamera("{\"type\":\"1\",\"func\":\"" + server.mbServerUrl() + "svt/ImageUpload.shtml\"}");
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", album.getAction() + " " + album.getType());
        shadowOf(home).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        String answer = waitForPageCall("javascript:getImageAddress(");
        String name = answer.substring(answer.indexOf('\'') + 1, answer.lastIndexOf('\''));
        // The server must hold exactly the album's bytes under the name the page was given.
        assertTrue(answer, java.util.Arrays.equals(jpeg, server.uploads.get(name)));
        waitForUploadThread();
        byte[] kept = java.nio.file.Files.readAllBytes(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "cache/exiantong/" + name).toPath());
        // The kept copy must still decode as the 40-pixel-wide picture.
        assertEquals(40, android.graphics.BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth());
    }

    // a plain timeout that comes while the login prompt is open leaves that prompt's button on the login
    @Test
    public void loginPromptStillOpensTheLoginAfterALaterPlainTimeout() throws Exception {
        openWebPage("Acount_Root_URL");
        msg().sessionTimeOut("{\"msg\":\"请先登录\",\"cause\":\"login\"}");
        idle(50);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // A plain timeout arrives while the login prompt is still open.
        msg().sessionTimeOut("会话超时");
        idle(50);
        // Pressing the earlier login prompt's positive button starts no intent, and the screen
        // finishes.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    // a page that calls gotoFundIndex without a URL is told nothing and nothing opens
    @Test
    public void gotoFundIndexWithoutAUrlOpensNothing() throws Exception {
        openWebPage("Acount_Root_URL");
        // With a null URL the call opens nothing and the screen stays open.
        sys().gotoFundIndex(null);
        idle(50);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    // a trade-password keyboard opened without a random number fetches one and answers the page
    @Test
    public void tradePasswordKeyboardWithoutARandomNumberFetchesOneAndAnswers() throws Exception {
        openWebPage("Acount_Root_URL");
        // No randomNumber is given, so the keyboard has to fetch one from the server before it can
        // answer.
        sys().showPassguardDS("{\"isnum\":\"1\",\"min\":\"6\",\"max\":\"6\",\"errorMsg\":\"交易密码为6位数字\","
                + "\"nullMsg\":\"请输入交易密码\",\"callback\":\"onTrade\"}");
        cn.com.landania.mbank.keyboard.PassguardKeyboardActDS act = Robolectric.buildActivity(
                cn.com.landania.mbank.keyboard.PassguardKeyboardActDS.class, shadowOf(home).getNextStartedActivity()).setup().get();
        cn.cmbc.passguard.PassGuardEdit edit = act.findViewById(R.id.passGuardEdit1);
        edit.setText("246810");
        edit.StopPassGuardKeyBoard();
        // Waits for that fetch and the answer, up to 100 rounds, until the keyboard closes.
        for (int i = 0; i < 100 && !act.isFinishing(); i++) {
            idle(50);
        }
        // One more idle lets the page answer, which is posted after the keyboard closes, be
        // loaded.
        idle(50);
        assertTrue(act.isFinishing());
        // The answer has the same form as when a random number is given: cipher text, hash, length
        // 6, 1 and N.
        assertTrue(lastUrl(), lastUrl().matches("javascript:onTrade\\('[0-9A-F]+\\|[0-9A-F]{64}\\|6\\|1\\|N'\\)"));
    }
}
