package cn.com.brinevik.mbank.webkitjsimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.landania.mbank.activity.account.MBankHome;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bank's web pages calling the app through the JS bridges (SysClientJs, MsgJs, WebEncryCmbcJs).
 * Robolectric runs no JavaScript: each test opens the web screen as the app opens it (action home
 * with a page key), takes the bridge object the app registered on that screen's WebView and calls
 * its method as the page would, then reads what the app did (value returned, javascript: URL loaded
 * back, screen started, prefs).
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobsTest {
    private static BankServer server;

    private MBankHome home;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        synchronized (JsBridgeJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
    }

    /** Opens the web screen the way the menus do: action home, the page key as load_url. */
    private MBankHome openWebPage(String pageKey) throws Exception {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home");
        intent.putExtra("load_url", pageKey);
        // Not made visible: a layout pass of this screen under Robolectric never settles.
        home = Robolectric.buildActivity(MBankHome.class, intent).create().start().postCreate(null).resume().get();
        webView = home.webKitView.getWebView();
        idle(300);
        return home;
    }

    private Object bridge(String name) {
        Object o = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name + " is not registered on the page's WebView", o);
        return o;
    }

    private SysClientJsImpl sys() {
        return (SysClientJsImpl) bridge("SysClientJs");
    }

    private MsgClientJsImpl msg() {
        return (MsgClientJsImpl) bridge("MsgJs");
    }

    private WebKitEncryForCmbc encry() {
        return (WebKitEncryForCmbc) bridge("WebEncryCmbcJs");
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    // jsbridge-15
    @Test
    public void clientInformationTellsThePageTheDeviceAndClient() throws Exception {
        openWebPage("Acount_Root_URL");
        assertTrue(lastUrl(), lastUrl().startsWith(server.mbServerUrl() + "app/01/0101/01_M.jsp"));
        JSONObject info = new JSONObject(sys().clientInformation());
        assertEquals(Build.VERSION.RELEASE, info.getString("CMBCDeviceSysVersion"));
        assertEquals("android", info.getString("CMBCDeviceModel"));
        assertEquals("3.6", info.getString("CMBCReleaseVersion"));
        assertEquals(AppConfig2.debugMode ? "1" : "2", info.getString("CMBCAppType"));
    }

    // jsbridge-25
    @Test
    public void hostPutThenHostGetKeepsAValueForThePageHost() throws Exception {
        openWebPage("Acount_Root_URL");
        String page = lastUrl();
        sys().hostPut("{\"tipShown\":\"yes\"}");
        idle(100);
        sys().hostGet("{\"key\":\"tipShown\",\"callback\":\"onTip\"}");
        idle(100);
        assertEquals("javascript:onTip(\"yes\")", lastUrl());
    }
}
