package cn.com.landania.mbank.activity.shortmsgbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.com.landania.mbank.adapter.StringListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The SMS-bank screens (analysis sms.md, jobs sms-1 …) started as their menus start them. Sending
 * an SMS belongs to the device: the result read here is the started smsto: intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    static final String PKG = "cn.com.landania.mbank.activity.shortmsgbank.";

    // ---- helpers ----

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    static Intent next(Activity a) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The class the manifest gives for a started implicit intent (null if none). */
    static String resolved(Intent i) {
        ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
        return r == null ? null : r.activityInfo.name;
    }

    static void clickRow(Activity a, int position) {
        ListView list = menuList(a.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen's own menu list (the sliding menus hold other lists). */
    static ListView menuList(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof StringListAdapter) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = menuList(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static void assertSms(Intent sms, String to, String body) {
        assertNotNull("no SMS started", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + to, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    // ---- sms-1 ----

    @Test
    public void sms1_accountQueryMenuOpensEachQueryAndSendsThePointsCommand() {
        AccountSearchActivity menu = open(AccountSearchActivity.class);
        String[] screens = { "AccountYuErSearchActivity", "AccountDetailSearchActivity",
                "AccountLiCaiFenErSearchActivity", "AccountJiJinYuErSearchActivity", null, "OpenAccountSearchActivity" };
        for (int row = 0; row < screens.length; row++) {
            clickRow(menu, row);
            Intent started = next(menu);
            if (screens[row] == null) {
                assertSms(started, "95568", "CXJF");
            } else {
                assertEquals(PKG + screens[row], resolved(started));
            }
        }
        menu.findViewById(cn.com.landania.mbank.R.id.btn_right).performClick();
        assertEquals(SetActivity.class.getName(), resolved(next(menu)));
    }
}
