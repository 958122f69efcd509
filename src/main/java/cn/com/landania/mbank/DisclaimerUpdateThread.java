/*
 * Checks in the background whether a newer disclaimer exists. It sends the device id and a date to
 * the shopstatus URL, and only when the parsed status is "1" does it download shopTipMsg. It then
 * parses the message and its update time and saves both, plus busid_used, into the activity's
 * settingsStore. On first use it calls loadDisclaimer before asking the server.
 */
package cn.com.landania.mbank;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异步执行，更新免责声明
 */
final class DisclaimerUpdateThread extends Thread {

    final MainActivity activity;

    DisclaimerUpdateThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppLog.info("MainActivity", "checkUpdateDisclaimer cpt_func_ 检查 /更新免责声明中!");

        // 免责声明
        String update = new SimpleDateFormat("yyyyMMdd").format(new Date(0, 0, 1));

        String cpt_url;
        // Until a disclaimer has been saved (busid_used is "false"), the bundled asset is loaded
        // and @date is the fixed Date(0, 0, 1), whose years count from 1900. After that it is
        // disclaimer_updated_time read from settingsStore.
        if (activity.settingsStore.getString("busid_used", "false").equals("false")) {
            // 初始化免责声明
            activity.loadDisclaimer();
            cpt_url = UrlManager.buildServerUrl("shopstatus")
                    .replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.getApplicationContext()))
                    .replace("@date", update);
        } else {
            cpt_url = UrlManager.buildServerUrl("shopstatus")
                    .replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.getApplicationContext()))
                    .replace("@date", activity.settingsStore.getString("disclaimer_updated_time", ""));
        }
        AppLog.info("MainActivity", "cpt:" + cpt_url);

        String cpt_status = XmlParser.parseStatus(XmlLoader.load(cpt_url));
        AppLog.info("MainActivity", "检查是否需要更新免责声明的状态:" + cpt_status);
        // 如果status为null,不更新
        if (cpt_status == null) {
            AppLog.info("MainActivity", "更新status为null!");
        } else if (cpt_status.equals("1")) {
            AppLog.info("MainActivity", "checkUpdateDstatus为1,免责声明需要更新!");

            String busid_url = UrlManager.buildServerUrl("shopTipMsg")
                    .replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.getApplicationContext()));

            AppLog.debug("MainActivity", "免责声明请求地址:" + busid_url);
            String message = XmlLoader.load(busid_url);
            AppLog.info("MainActivity", "checkUpdateDisclaimer cpt_func_ 需要更新的免责声明message:" + message);
            // A null or empty reply leaves all three keys unchanged, so the next run asks again
            // with the same date.
            if (message != null && !message.equals("")) {
                String busid_msg = XmlParser.parseBusiMap(message);
                AppLog.info("MainActivity", "免责声明解析结果是" + busid_msg);
                // 获取busid_msg的时间，存放disclaimer_updated_time
                String disclaimer_updated_time = XmlParser.parseMesgListUpdateTime(message);
                AppLog.info("MainActivity", "checkUpdateDisclaimer cpt_func_ 解析出来的此次更新时间:" + disclaimer_updated_time);

                // The three values are written together after both parses, so busid_used becomes
                // true only once a message has been fetched.
                activity.settingsStore.putString2("disclaimer_updated_time", disclaimer_updated_time);
                activity.settingsStore.putString2("busid_msg", busid_msg);
                activity.settingsStore.putString2("busid_used", "true");

            } else {
                AppLog.info("MainActivity", "checkUpdateDisclaimer cpt_func_免责声明解析为空，url是" + busid_url);
            }
        }
    }

}
