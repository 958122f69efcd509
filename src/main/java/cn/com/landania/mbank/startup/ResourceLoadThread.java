/*
 * Off the main thread, first has the loader check local resources, then asks the server for
 * resource updates using the stored resource version and the cached device id. A non-empty
 * response string goes to the handler as code 5; an empty or null response sends nothing.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.landania.mbank.prefs.TipsPreferences;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

/**
 * 资源下载线程
 *
 */
final class ResourceLoadThread extends Thread {
    final ResourceLoader loader;
    private Handler handler;
    private Context context;

    public ResourceLoadThread(ResourceLoader loader, Handler handler, Context context) {
        this.loader = loader;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void run() {
        loader.checkLocalResources();

        TipsPreferences r = new TipsPreferences(
                context, "resource_version");
        // Falls back to a fixed default when no resource version has been saved in the
        // resource_version preferences.
        String resourceVersion = r.getString("resource_version_key",
                "00000000000000000");
        // Fills the placeholders in the resource_load URL template; replace leaves the template
        // unchanged where a placeholder is absent.
        String resMessage = UrlManager.buildServerUrl("resource_load")
                .replace("@resourceVersion", resourceVersion).replace(
                        "@mobileMac",
                        AndroidUtil.getCachedDeviceId(context));

        String returnStr = XmlParser.getResponse(resMessage);

        if (!TextUtils.isEmpty(returnStr)) {
            Message msg = handler.obtainMessage();
            msg.what = 5;
            msg.obj = returnStr;
            handler.sendMessage(msg);
        }
    }
}
