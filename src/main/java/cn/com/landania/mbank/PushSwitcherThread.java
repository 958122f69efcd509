/*
 * Background thread that asks the server for the push switcher value, putting the cached device id
 * into the "push_switcher" URL. On a successful response it parses the status with SwitcherParser
 * and stores it under the "push_switcher" preference. A null or failed response, or a parse result
 * of -1, leaves the stored value unchanged.
 */
package cn.com.landania.mbank;

import android.content.Context;

import cn.com.landania.mbank.cache.PrefUtils;
import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.landania.mbank.http.TextResult;
import cn.com.landania.mbank.model.SwitcherParser;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;

import org.apache.http.client.methods.HttpGet;

final class PushSwitcherThread extends Thread {
    private Context context;
    final MainActivity mainActivity;

    public PushSwitcherThread(MainActivity mainActivity, Context context) {
        super();
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public final void run() {
        String url = UrlManager.buildServerUrl("push_switcher").replace("@mobileMac",
                AndroidUtil.getCachedDeviceId(context));
        HttpGet method = new HttpGet(url);
        TextResult tr = HttpClientHelper.execute(context, method);
        if (null != tr && tr.isSuccess()) {
            String text = tr.getText();
            int s = SwitcherParser.parseStatus(text);
            AppLog.info("MainActivity", "switcher is " + s);
            // -1 from parseStatus is skipped, so only other values overwrite the preference.
            if (s != -1) {
                PrefUtils.putInt(context, "push_switcher", s);
            }
        }
    }
}
