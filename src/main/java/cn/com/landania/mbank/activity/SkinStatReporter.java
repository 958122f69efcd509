/*
 * Background thread that reports a skin change to the server with a single GET and ignores the
 * response. The constructor builds the URL from the change_skin_stat template, replacing
 * @mobileMac with the cached device id and then appending skinId and type.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;

import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;

import org.apache.http.client.methods.HttpGet;

/**
 * 上报皮肤信息的线程
 */
final class SkinStatReporter extends Thread {
    final ChangeSkinActivity activity;

    private Context context;
    private String url;

    public SkinStatReporter(ChangeSkinActivity activity, Context context, String skinId, int type) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        url = UrlManager.buildServerUrl("change_skin_stat").replace("@mobileMac",
                AndroidUtil.getCachedDeviceId(this.context));
        // For example, skinId "s1" and type 2 append "&skinId=s1&type=2".
        url += "&skinId=" + skinId + "&type=" + type;
    }

    @Override
    public final void run() {
        HttpGet get = new HttpGet(url);

        // The result is discarded, so a failed report is neither retried nor surfaced.
        HttpClientHelper.execute(context, get);
    }
}
