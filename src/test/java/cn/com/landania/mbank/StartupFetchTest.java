/*
 * Robolectric tests drive the app's start-up fetches and its version checks against an in-process
 * BankServer, then check which requests that server received and what the app stored in shared
 * preferences or showed in dialogs. Each test resets the app's singletons and records a mark into
 * the server's request log; the helpers since and request look only at entries from that mark on,
 * so moving mark before a later step isolates that step's traffic. The app's own threads fetch in
 * the background, so await pumps the main looper until a stored value, a request or a dialog
 * appears. Teardown waits until the server's log stops growing, so one test's threads never answer
 * into the next.
 */
package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;
import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.SearchMenuActivity;
import cn.com.landania.mbank.activity.contactus.ContactUsActivity;
import cn.com.landania.mbank.activity.eshop.pinying.HuiLifeCitySelectActivity;
import cn.com.landania.mbank.activity.mobile.GridViewItemActivity;
import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.startup.SwitchConfigThread;

import com.tesla.tmd.UmsConstants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The fetches that the start-up behind the signature check makes (disclaimers, hot words, hui-life
 * flag and city list, e-shop cities, activation, switches) and the version checks (home screen,
 * settings entry), against the bank's server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupFetchTest {

    /**
     * Set as the device id before each test; tests expect it back in the sn and mobileMac request
     * parameters.
     */
    private static final String IMEI = "865123045678901";
    /**
     * Package of the successor client that installNextClient puts on the device; the
     * replaced-build test expects the started activity to belong to it.
     */
    private static final String NEXT_CLIENT = "cn.com.landania.mbank.next";
    /** Certificate the successor client (bank.xml successor appKey) is signed with. */
    private static final String NEXT_CLIENT_CERT = "MIICFTCCAX6gAwIBAgIJALDms5uzlnd7MA0GCSqGSIb3DQEBCwUAMDoxCzAJBgNVBAYTAkNOMRUwEwYDVQQKEwxFeGFtcGxlIEJhbmsxFDASBgNVBAMTC05leHQgQ2xpZW50MCAXDTI2MTIxNjAxNTM0NloYDzIxMjYxMTIyMDE1MzQ2WjA6MQswCQYDVQQGEwJDTjEVMBMGA1UEChMMRXhhbXBsZSBCYW5rMRQwEgYDVQQDEwtOZXh0IENsaWVudDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAm7zbzc38Ij1HsyzczX8qDkATYuf/WBtldHl7ALqVl4YqMtCuI5pvlSWaU+bvZhV9BMDXl102gdakkKwsVzLDhM4RLRhXM9tDATac8q0/tLXrKqZnSBizzAmQnKlDc2ichZ16CznIppADBmtjOGwQZt6Tw2AEdd0TxKjdfX5i0eUCAwEAAaMhMB8wHQYDVR0OBBYEFKhj06GNzGR6zfZpPsv1GRHJC6FUMA0GCSqGSIb3DQEBCwUAA4GBAGgXyorRZ9eaJKp8Ihvjj9ly1WBKMzVRe9lPfwjr9yjn+Su8V/073U3jrThbLGNg+2fr2CFUW7Ox233ce4RHx/lPk2pOC9oetJQ3z7WOwuAOQyi4an+PMb8b2JMx/N1MSkZrFTJprNWOEY/+AbbAnzcNLd+dXgmLcr/2T9uMooyV";

    /**
     * Shared across tests through Harness, so its received() list keeps growing and every lookup
     * goes through mark instead of assuming an empty log.
     */
    private BankServer server;
    private Application app;
    /**
     * Index into server.received(); since and request see only the entries at or after it. Tests
     * move it forward before a second step so the first step's requests cannot match.
     */
    private int mark;
    /** Requests before this test's start-up ran, when it ran one. */
    private int startMark = -1;

    /**
     * Runs before each test.
     */
    @Before
    public void freshDevice() throws Exception {
        // Clears the singletons a previous test left behind before this test's application touches
        // them.
        freshProcess();
        server = Harness.server();
        // Starting the mark at the current log size hides every earlier test's requests.
        mark = server.received().size();
        app = RuntimeEnvironment.getApplication();
        // A phone: the app may read the device id, and the device has one.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The permission has to be granted, or reading this id is refused;
        // clientWithoutADeviceIdIsNotActivated overrides the id with null.
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
    }

    /**
     * Runs after each test, including failed ones.
     */
    @After
    public void leaveNoProcessState() throws Exception {
        // startMark is only set when startApp ran. Rewinding mark lets request find the switch
        // request even when the test moved mark past the start-up.
        if (startMark >= 0) {
            // the start-up pool ends with the switch request
            mark = startMark;
            // Waits for the last request of the start-up pool, so none of its threads is still
            // sending when the next test begins.
            await(() -> request("act1102") != null);
        }
        // the app's threads finish before the next test: the server stays quiet for a while
        for (int seen = -1; seen != server.received().size(); ) {
            seen = server.received().size();
            Harness.runFor(400);
        }
        // Clears the singletons again, so a cached instance tied to this test's application is not
        // handed to the next one.
        freshProcess();
    }

    // ---- disclaimers

    @Test
    public void disclaimerTextsAreFetchedOnFirstStartAndKeptWhileUnchanged() throws Exception {
        // The returned activity is reused below to run the disclaimer thread a second time.
        MainActivity main = startApp();
        GlobalConfig gc = GlobalConfig.getInstance(app);
        // busid_used becoming "true" is the sign that the disclaimer fetch has finished.
        await(() -> "true".equals(gc.getString("busid_used", "")));
        BankServer.Request status = request("act501");
        // With nothing stored yet, the first request carries the default time, which makes the
        // server send the texts.
        assertEquals("19000101", status.param("time"));
        assertNotNull(request("act502"));
        // The texts are stored as one JSON object keyed by business code.
        JSONObject texts = new JSONObject(gc.getString("busid_msg", ""));
        assertEquals("基金过往业绩不代表未来表现。", texts.getString("0003"));
        assertEquals("20261120", gc.getString("disclaimer_updated_time", ""));

        // next launch: the stored time goes out, the server has nothing newer, the texts stay
        mark = server.received().size();
        // run() is called directly, so its requests are complete when it returns and no await is
        // needed.
        new DisclaimerUpdateThread(main).run();
        assertEquals("20261120", request("act501").param("time"));
        // No act502 means the texts were not fetched again; the comparison below shows the stored
        // copy is untouched.
        assertNull(request("act502"));
        assertEquals(texts.toString(), new JSONObject(gc.getString("busid_msg", "")).toString());
    }

    // ---- hot words

    @Test
    public void hotSearchWordsAreCachedAtStartAndListedOnTheSearchScreen() throws Exception {
        startApp();
        GlobalConfig gc = GlobalConfig.getInstance(app);
        // The hot words arrive on a start-up thread, so the test waits for the cached JSON array.
        await(() -> !gc.getString("hotsearch", "").isEmpty());
        JSONArray words = new JSONArray(gc.getString("hotsearch", ""));
        assertEquals(10, words.length());
        assertEquals("余额查询", words.getJSONObject(0).getString("SPOT_NAME"));

        // From here on, only the search screen's own requests count.
        mark = server.received().size();
        SearchMenuActivity search = Robolectric.buildActivity(SearchMenuActivity.class).setup().get();
        // The click opens the search input that shows the hot list.
        search.findViewById(R.id.search_menu_searchinss).performClick();
        ListView hot = search.findViewById(R.id.hotlist);
        // The adapter is filled asynchronously, so the test waits for all 10 rows rather than for
        // the first one.
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 10);
        assertEquals("余额查询", rowText(hot, 0));
        assertEquals("转账", rowText(hot, 1));
        // request also matches a path ending in "/SerahHotSpot.shtml", so this proves the servlet
        // was never called.
        assertNull("the cached words are used", request("SerahHotSpot.shtml"));
    }

    @Test
    public void searchScreenFetchesTheHotWordsWhenNoneAreCached() throws Exception {
        // Without startApp nothing is cached, so the screen has to ask the server itself.
        SearchMenuActivity search = Robolectric.buildActivity(SearchMenuActivity.class).setup().get();
        search.findViewById(R.id.search_menu_searchinss).performClick();
        ListView hot = search.findViewById(R.id.hotlist);
        await(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 10);
        assertNotNull(request("SerahHotSpot.shtml"));
        assertEquals("余额查询", rowText(hot, 0));
        // The words fetched by the screen are also cached for later use.
        assertTrue(GlobalConfig.getInstance(app).getString("hotsearch", "").contains("余额查询"));
    }

    // ---- hui-life flag and city list

    @Test
    public void huiLifeFlagAtStartAndCityListLoadedForThePicker() throws Exception {
        startApp();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences hui = app.getSharedPreferences("HuiLifeActivity", 0);
        // status is written once the act1202 answer has been handled.
        await(() -> hui.contains("status"));
        assertEquals("20130809", request("act1202").param("time"));
        assertEquals("1", hui.getString("status", ""));

        // the city button on 生活圈 before any city list is cached
        GridViewItemActivity grid = Robolectric.buildActivity(GridViewItemActivity.class,
                new Intent().putExtra("parentId", "00000000")).create().get();
        // The activity is only created, not resumed; the click on its right-hand title button is
        // enough to trigger the city load.
        grid.findViewById(R.id.top).findViewById(R.id.btn_right).performClick();
        // The picker is started only after the city list has arrived, so the test waits for the
        // started-for-result intent.
        await(() -> Shadows.shadowOf(grid).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                Shadows.shadowOf(grid).getNextStartedActivityForResult();
        // The picker is started by action name, not by component, so the action string is what
        // gets compared.
        assertEquals("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity",
                picker.intent.getAction());
        assertTrue(picker.intent.hasExtra("addressvalue"));
        // 100 is the request code the grid screen uses for the picker.
        assertEquals(100, picker.requestCode);
        // request keeps only the last match, so every act1201 request since the mark is scanned
        // for one that carries the device id.
        boolean byCityLoader = false;
        for (BankServer.Request r : since()) {
            byCityLoader |= r.param("action").equals("act1201") && r.param("mobileMac").equals(IMEI);
        }
        assertTrue(byCityLoader);
        // The city list is cached as XML text.
        assertTrue(hui.getString("infoCity", "").contains("<cityName>广州</cityName>"));
        // the picker lists the loaded cities
        HuiLifeCitySelectActivity cities = Robolectric.buildActivity(HuiLifeCitySelectActivity.class, picker.intent)
                .setup().get();
        // The server's list has three cities, and the picker shows each of them as one row.
        assertEquals(3, ((ListView) cities.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void lifeCircleAsksForTheHuiLifeFlagOffTheMainThreadWhenNoneIsStored() throws Exception {
        // Synchronized, because the interceptor runs on whichever thread sends the request.
        List<Boolean> onMain = java.util.Collections.synchronizedList(new ArrayList<>());
        // Records, for each act1202 request, whether it was sent on the main thread.
        org.apache.http.HttpRequestInterceptor watch = (r, c) -> {
            if (r.getRequestLine().getUri().contains("act1202")) {
                onMain.add(Looper.getMainLooper().isCurrentThread());
            }
        };
        // The app's shared HTTP client is cast so an interceptor can be added; it is removed again
        // below so later tests do not see it.
        org.apache.http.impl.client.AbstractHttpClient client = (org.apache.http.impl.client.AbstractHttpClient) NetUtil.getHttpClient();
        client.addRequestInterceptor(watch);
        // 生活圈 opened before any flag is stored asks for it itself, not on the UI thread
        SharedPreferences hui = app.getSharedPreferences("HuiLifeActivity", 0);
        // Only create() runs; opening the screen without a stored flag is what makes it ask for
        // one.
        Robolectric.buildActivity(GridViewItemActivity.class, new Intent().putExtra("parentId", "00000000")).create();
        await(() -> hui.contains("status"));
        // Removes interceptors by the lambda's class, which takes out the one added above.
        client.removeRequestInterceptorByClass(watch.getClass());
        // "[false]" shows exactly one act1202 request was made, and that it was sent off the main
        // thread.
        assertEquals("[false]", onMain.toString());
        assertEquals("1", hui.getString("status", ""));
    }

    @Test
    public void huiLifeFlagIsZeroOnceTheDataIsCurrent() throws Exception {
        MainActivity main = startApp();
        SharedPreferences hui = app.getSharedPreferences("HuiLifeActivity", 0);
        await(() -> hui.contains("status"));
        // the detail list stored with the bank's newest update time
        hui.edit().putString("updateTime", "20261110").commit();
        mark = server.received().size();
        // Runs synchronously, so the request and the stored flag are final when it returns.
        new HuiLifeUpdateThread(main).run();
        assertEquals("20261110", request("act1202").param("time"));
        // "0" is what the thread stores when the data is already current.
        assertEquals("0", hui.getString("status", ""));
    }

    // ---- e-shop cities

    @Test
    public void eshopCityListIsRefreshedOnlyWhenTheServerHasANewerOne() throws Exception {
        MainActivity main = startApp();
        SharedPreferences eshop = app.getSharedPreferences("EshopCityInfo", 0);
        await(() -> eshop.contains("eshopUpdateTime"));
        // With no stored time, the first check sends "0000", which makes the server report a newer
        // list and act904 fetch it.
        assertEquals("0000", request("act9041").param("time"));
        assertNotNull(request("act904"));
        assertEquals("20261105", eshop.getString("eshopUpdateTime", ""));
        assertTrue(eshop.getString("EshopInfoCity", "").contains("<cityName>上海</cityName>"));

        mark = server.received().size();
        // The second run sends the stored time; the server has nothing newer, so act904 is
        // skipped.
        new EshopCityUpdater(main).run();
        assertEquals("20261105", request("act9041").param("time"));
        assertNull(request("act904"));
    }

    // ---- activation

    @Test
    public void clientActivatesOnceWithTheDeviceDigest() throws Exception {
        MainActivity main = startApp();
        SharedPreferences huilife = app.getSharedPreferences("sp_huilife", 0);
        // appStatus is written only after the server accepts the activation.
        await(() -> huilife.contains("appStatus"));
        assertEquals("1", huilife.getString("appStatus", ""));
        BankServer.Request act = request("act2102");
        assertEquals(IMEI, act.param("sn"));
        // The os parameter is sent as "2".
        assertEquals("2", act.param("os"));
        // Checks the server side as well: it recorded this device id as activated.
        assertTrue("the server accepted the device digest", server.isActivated(IMEI));

        mark = server.received().size();
        // Once appStatus is "1", the background thread skips the activation request.
        new BackgroundLoadThread(main).run();
        assertNull("an activated client reports no more", request("act2102"));
    }

    @Test
    public void clientWithoutADeviceIdIsNotActivated() throws Exception {
        // Overrides the id set before the test, so the device reports none.
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        MainActivity main = startApp();
        SharedPreferences huilife = app.getSharedPreferences("sp_huilife", 0);
        // Run synchronously, so the checks below see its final result.
        new BackgroundLoadThread(main).run();
        assertNull(request("act2102"));
        // Without a device id, no activation request goes out and nothing is stored.
        assertFalse(huilife.contains("appStatus"));
    }

    // ---- switches and analytics

    @Test
    public void featureSwitchesAreStoredAndGateTheAnalytics() throws Exception {
        // A static flag that makes the analytics SDK log what it receives under the UmsAgent tag,
        // which analyticsLog reads; it is reset in finally because it outlives the test.
        UmsConstants.DebugEnabled = true; // the analytics SDK's own log of what it is given
        try {
            startApp();
            GlobalConfig gc = GlobalConfig.getInstance(app);
            // timeout_times and timeout_status come from the switch response.
            await(() -> gc.getInt("timeout_times") == 10);
            // push_switcher lives in the default preferences and is written separately, so it gets
            // its own wait.
            await(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("push_switcher"));
            assertTrue(gc.getBoolean("timeout_status", false));
            assertFalse(gc.getBoolean("behavioral_statistics", true));
            assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("push_switcher", -1));
            // With behaviour statistics off, binding a user leaves no "user" line in the log.
            AnalyticsHelper.bindUser(app, "C0001");
            assertFalse(analyticsLog().contains("user C0001"));

            // the bank turns behaviour statistics on: the next launch starts the analytics
            server.setSwitch("0040", "1", "");
            // Run synchronously, as the next launch would run it.
            new SwitchConfigThread(app).run();
            assertTrue(gc.getBoolean("behavioral_statistics", false));
            // Turning the switch on also starts the analytics for this package, so the later
            // bindUser call is logged.
            assertTrue(analyticsLog().contains("init " + app.getPackageName()));
            AnalyticsHelper.bindUser(app, "C0001");
            assertTrue(analyticsLog().contains("user C0001"));
        } finally {
            server.setSwitch("0040", "0", "");
            UmsConstants.DebugEnabled = false;
        }
    }

    // ---- version check on the home screen

    @Test
    public void oldBuildIsOfferedTheUpdateOnTheHomeScreen() throws Exception {
        // Makes the package manager report this version name, which the check sends as the version
        // parameter.
        installedVersion("3.0");
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        // awaitDialog skips the progress dialog, so this is the update offer.
        AlertDialog dialog = awaitDialog();
        assertEquals("3.0", request("act038").param("version"));
        assertEquals("新版本3.6已发布，建议更新。", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The result is also kept as JSON under updateInfo, with update status "2" for an optional
        // update.
        assertEquals("2", new JSONObject(GlobalConfig.getInstance(app).getString("updateInfo", "")).getString("updateStatus"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper, which starts the update screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent update = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        // The check result travels to the update screen as a parcelable extra.
        AppVersionCheckResultBean bean = update.getParcelableExtra("appUpgradeBean");
        assertTrue(bean.getUrl().endsWith("/files/mbank-3.6.apk"));
    }

    @Test
    public void buildBelowTheMinimumMustUpdate() throws Exception {
        // A version below the server's minimum.
        installedVersion("1.8");
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("当前版本已停用，请更新到3.6。", Shadows.shadowOf(dialog).getMessage().toString());
        // The negative button is hidden, so the user cannot postpone the update.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppUpdateActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void latestBuildSeesTheNoticeOnceAndIsCheckedOnceADay() throws Exception {
        // Without installedVersion, the test build reports the latest version.
        Robolectric.buildActivity(MBankMainView.class).setup();
        AlertDialog notice = awaitDialog();
        assertEquals("本行手机银行于每日0点至1点进行例行维护，期间部分交易暂停服务。",
                Shadows.shadowOf(notice).getMessage().toString());
        assertNotNull(request("act038"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only the second launch's requests count from here.
        mark = server.received().size();
        Robolectric.buildActivity(MBankMainView.class).setup();
        // act201 shows that the second launch's start-up has begun; the extra 300 ms gives a late
        // act038 a chance to show up.
        await(() -> request("act201") != null);
        Harness.runFor(300);
        assertNull("checked already today", request("act038"));
        // The latest dialog is still the notice dismissed above, so no new one was shown.
        assertFalse("the same notice is not shown again", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void replacedBuildSwitchesToTheInstalledNewClient() throws Exception {
        installedVersion("0.9");
        // The successor client must be installed, signed with the expected certificate and have a
        // launcher activity for the switch to be offered.
        installNextClient();
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        AlertDialog dialog = awaitDialog();
        assertEquals("本行已推出新版手机银行客户端，请使用新客户端。", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("跳到新客户端", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The started intent points into the successor client's package.
        assertEquals(NEXT_CLIENT, Shadows.shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void replaceableBuildWithoutTheNewClientIsOfferedTheUpdate() throws Exception {
        // A replaceable build, but without the successor client installed.
        installedVersion("1.2");
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class).setup().get();
        AlertDialog dialog = awaitDialog();
        // The session records update status "4" for this case, and the dialog falls back to the
        // ordinary update offer.
        assertEquals("4", UserSession.getInstance().getUpdateStatus());
        assertEquals("新版本3.6已发布，建议更新。", Shadows.shadowOf(dialog).getMessage().toString());
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppUpdateActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 版本检测 in the settings list

    @Test
    public void settingsVersionCheckOffersTheUpdateToAnOldBuild() throws Exception {
        installedVersion("3.0");
        ContactUsActivity settings = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Item 3 of the settings list is the version check.
        Shadows.shadowOf((ListView) settings.findViewById(R.id.list)).performItemClick(3);
        AlertDialog dialog = awaitDialog();
        // For a build with an update available, this screen asks for confirmation before opening
        // the update screen.
        assertEquals("您确定更新当前版本？", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent update = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
    }

    @Test
    public void settingsVersionCheckSaysLatestOrNoInternet() throws Exception {
        ContactUsActivity settings = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.list);
        Shadows.shadowOf(list).performItemClick(3);
        // On the latest build the check answers with a notice only.
        assertEquals("当前客户端是最新版本！", Shadows.shadowOf(awaitDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // With no active network, the check stops before contacting the server.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        mark = server.received().size();
        Shadows.shadowOf(list).performItemClick(3);
        assertEquals("无法链接互联网，请检查您的网络设置！", Shadows.shadowOf(awaitDialog()).getMessage().toString());
        // No act038 request was sent while offline.
        assertNull(request("act038"));
    }

    // ---- version check result and reachability

    @Test
    public void versionCheckFillsTheSessionAndReachabilityAsksTheServerTime() throws Exception {
        Robolectric.buildActivity(MBankMainView.class).setup();
        // On the latest build, no update dialog appears, so the notice is the first dialog to wait
        // for.
        awaitDialog(); // no update: the start-up notice follows the check
        assertNotNull(request("act038"));
        assertTrue(AppConfig2.networkAvailable);
        UserSession session = UserSession.getInstance();
        assertEquals("1", session.getUpdateStatus());
        // The latest version number comes back in the result's other-message field.
        assertEquals("3.6", AppConfig2.versionCheckResult.getMessageOther());
        // the server sends no text for the latest build: the built-in one stands in
        assertEquals(app.getString(R.string.update_default_info), session.getUpdateMsg());

        mark = server.received().size();
        // While a network is present, the connectivity check also asks the server by sending
        // act202.
        assertTrue(NetUtil.checkNetworkConnected(app));
        assertNotNull(request("act202"));
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without a network, it returns false and clears AppConfig2.networkAvailable.
        assertFalse(NetUtil.checkNetworkConnected(app));
        assertFalse(AppConfig2.networkAvailable);
        // Counting act202 since the mark shows that only the first, online check reached the
        // server.
        int asked = 0;
        for (BankServer.Request r : since()) {
            asked += r.param("action").equals("act202") ? 1 : 0;
        }
        assertEquals(1, asked);
    }

    // ---- helpers

    /** The launcher as Android builds it (the signature check refuses), then the start-up behind the check. */
    private MainActivity startApp() {
        // Lets teardown wait for this start-up's last request.
        startMark = server.received().size();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only create() runs; the refused check finishes the activity, and the test then calls
        // startUp directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).create().get();
        assertTrue(main.isFinishing());
        main.startUp();
        return main;
    }

    /** A new process: the app's singletons start empty (each test's application is a new one). */
    private static void freshProcess() throws Exception {
        // Clears the static instance by reflection, so the next getInstance builds one for the new
        // application.
        Field f = GlobalConfig.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        LoadingDialog.release();
    }

    /** The installed build of this app, as a device with an older build reports it. */
    private void installedVersion(String versionName) {
        // Edits the package manager's own record, so later lookups of this package report the new
        // version name.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                versionName;
    }

    /** The bank's new client on the device, signed with its key, with a launcher screen. */
    private void installNextClient() {
        PackageInfo next = new PackageInfo();
        next.packageName = NEXT_CLIENT;
        next.applicationInfo = new ApplicationInfo();
        next.applicationInfo.packageName = NEXT_CLIENT;
        // The signature is built from the decoded certificate bytes, which is what a signature
        // comparison reads.
        next.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(NEXT_CLIENT_CERT))};
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        pm.installPackage(next);
        ComponentName launcher = new ComponentName(NEXT_CLIENT, NEXT_CLIENT + ".MainActivity");
        // A launcher activity plus a MAIN/LAUNCHER filter, so a query for the package's launch
        // intent finds it.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** Requests received since the mark. */
    private List<BankServer.Request> since() {
        List<BankServer.Request> all = server.received();
        // Copies the tail, because subList is only a view of a list that keeps growing while
        // background threads add requests.
        return new ArrayList<>(all.subList(mark, all.size()));
    }

    /** The last request since the mark with this action (or servlet name), else null. */
    private BankServer.Request request(String action) {
        BankServer.Request found = null;
        for (BankServer.Request r : since()) {
            // Matches by action parameter or by the last path segment; each later match replaces
            // the earlier one, so the last one wins.
            if (r.param("action").equals(action) || r.path.endsWith("/" + action)) {
                found = r;
            }
        }
        return found;
    }

    private static String rowText(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, whose item_str text is read.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_str)).getText().toString();
    }

    private static String analyticsLog() {
        StringBuilder sb = new StringBuilder();
        // Joins the analytics SDK's log lines so tests can search them as one string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmsAgent")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static AlertDialog awaitDialog() throws Exception {
        // ProgressDialog is an AlertDialog subclass, so without this check the loading spinner
        // would count as the awaited dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper while the app's threads work, until the condition holds (20 s at most). */
    private static void await(BooleanSupplier condition) throws Exception {
        // Deadline 20000 ms after the first check.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the main looper by 50 ms, running its posted work, then sleeps
            // 10 ms of real time so background threads can progress.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
