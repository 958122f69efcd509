/*
 * Fetches the loadInfo XML for the device into activity.loadInfoXml and, when it is not blank,
 * posts message 1 to holidayHandler so the splash holiday data is applied.
 */
package cn.com.landania.mbank;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlLoader;

import org.apache.commons.lang.StringUtils;

final class LoginInfoThread extends Thread {

    final MainActivity activity;

    LoginInfoThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String name = "loadInfo";
        String url = UrlManager.buildServerUrl(name).replace("@mobileMac",
                AndroidUtil.getCachedDeviceId(activity.getApplicationContext())).replace("@appId", "1").replace(
                        "@devType",
                        "03");
        // appId is "1" in debug mode and "2" otherwise; devType is "03" in both.
        if (!AppConfig2.debugMode) {
            url = UrlManager.buildServerUrl(name).replace("@mobileMac",
                    AndroidUtil.getCachedDeviceId(activity.getApplicationContext())).replace("@appId", "2").replace(
                            "@devType",
                            "03");
        }
        AppLog.debug("MainActivity", "登录界面:content" + url);
        activity.loadInfoXml = XmlLoader.load(url);
        // A blank reply sends nothing, which leaves SplashDelayThread's timeout message to start
        // the welcome page.
        if (StringUtils.isNotBlank(activity.loadInfoXml)) {
            activity.holidayHandler.sendEmptyMessage(1);
        }
    }

}
