package cn.com.landania.mbank;

import org.json.JSONArray;
import org.json.JSONException;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlLoader;

/**
 * hotsearch请求任务
 */
final class HotSearchTask implements Runnable {

    final MainActivity activity;

    HotSearchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // hotsearch
        String hotsearch_url = UrlManager.getUrl("hotsearch");
        // The raw reply is stored under "hotsearch" unless it is text that is not a JSON array.
        String str = XmlLoader.load(hotsearch_url);
        try {
            if (str != null)
                new JSONArray(str);
            activity.settingsStore.putString2("hotsearch", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
