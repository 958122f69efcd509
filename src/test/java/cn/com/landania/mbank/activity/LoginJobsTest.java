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

    private static BankServer server;
    private MBankMainView home;

    @Before
    public void start() throws Exception {
        synchronized (LoginJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // the server replacement's login key, as the app's settings name the bank's
        AppConfig2.publicKeyModulus = server.publicKeyModulus();
        // no session left from an earlier test (support-26's wipe)
        SessionTools.clearSessionCookies(RuntimeEnvironment.getApplication());
        LoginController.isLoggingIn = false;
        // The app's start, behind the release signature check (which refuses on this host).
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        java.lang.reflect.Method startUp = MainActivity.class.getDeclaredMethod("startUp");
        startUp.setAccessible(true);
        startUp.invoke(main);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            runFor(100);
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        runFor(300);
    }

    // ---- ACTIVITY-24 / support-23 / ACTIVITY-23

    @Test
    public void logInFromTheRightMenu() throws Exception {
        home.toLogin();
        runFor(400);
        assertTrue(home.slidingMenu.j());
        logIn("13800000001", "abc123");

        assertTrue(server.actions().contains("login.shtml"));
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertTrue(server.loginSessions.containsValue("C0001"));
        assertEquals("张明先生:您好", text(R.id.greeting_text));
        assertEquals("6226********0001", text(R.id.usercard_text));
        assertEquals("13800000001", home.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE).getString("UserNos", ""));
    }

    /** Types the phone number and password into the right menu's form and presses login. */
    private void logIn(String phone, String password) throws Exception {
        View form = home.rightFragment.getView();
        ((EditText) form.findViewById(R.id.user_no_edit)).setText(phone);
        ((PassGuardEdit) form.findViewById(R.id.password_edit)).setText(password);
        form.findViewById(R.id.login_btn).performClick();
        runFor(200);
        runFor(3000);
    }

    private String text(int id) {
        return ((TextView) home.rightFragment.getView().findViewById(id)).getText().toString();
    }

    static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
