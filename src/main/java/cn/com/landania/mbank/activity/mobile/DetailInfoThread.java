/*
 * Fetches the business detail XML for the cached device id and caches the parsed result under
 * "infoList" together with an update time. It reports to the activity's handler with message 1 on
 * success or 2 on failure. Message 1 makes CityMessageHandler load the menus, and 2 dismisses the
 * loading indicator.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.SharedPreferences;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class DetailInfoThread extends Thread {
    final GridViewItemActivity activity;

    private DetailInfoThread(GridViewItemActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only leads to the private constructor.
     */
    DetailInfoThread(GridViewItemActivity activity, byte b) {
        this(activity);
    }

    public final void run() {
        String url = UrlManager.buildServerUrl("Hui_life_detail_URL").
                replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.getApplicationContext()));
        SharedPreferences.Editor editor = activity.prefs.edit();
        AppLog.log(activity.tag, "详细信息url:" + url);
        String xmlString = XmlHttpClient.fetch(url);
        AppLog.log(activity.tag, "xml:" + xmlString);
        // A response without "status", an empty response and a parse exception each end in message
        // 2, which clears the loading indicator.
        if (xmlString.contains("status")) {
            if (xmlString != null && !xmlString.equals("")) {
                try {
                    activity.infoList = XmlParser.parseBusiMap(xmlString);
                    String updateTime = XmlParser.parseUpdateTimeOrNull(xmlString);
                    // A missing or empty update time is stored as a fixed fallback value, so
                    // "updateTime" is written after every successful parse.
                    if (updateTime == null || updateTime.equals("")) {
                        editor.putString("updateTime", "20130809");
                    } else {
                        editor.putString("updateTime", updateTime);
                    }
                    editor.putString("infoList", activity.infoList);
                    editor.commit();
                    activity.handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.handler.sendEmptyMessage(2);
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
