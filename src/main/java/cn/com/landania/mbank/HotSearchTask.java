package cn.com.landania.mbank;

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
        // The raw reply is stored under "hotsearch" as is, with no parsing or empty check.
        String str = XmlLoader.load(hotsearch_url);
        activity.settingsStore.putString2("hotsearch", str);
    }

}
