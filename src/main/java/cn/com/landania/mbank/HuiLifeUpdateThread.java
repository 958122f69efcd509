/*
 * Checks in the background whether the HuiLifeActivity data needs refreshing. It sends the stored
 * updateTime and the device id to the Hui_life_update URL and saves the parsed result status in
 * the HuiLifeActivity preferences under status.
 */
package cn.com.landania.mbank;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;
import android.content.Context;

/**
 * 更新惠生活的状态
 */
final class HuiLifeUpdateThread extends Thread {

    final MainActivity activity;

    HuiLifeUpdateThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String status = null;

        SharedPreferences info = activity.getSharedPreferences("HuiLifeActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();

        /*
         * 格式为yyyyMMdd
         */
        String updateTime = info.getString("updateTime", "20130809");

        AppLog.debug("MainActivity", "惠生活更新时间 updateTime:" + updateTime);

        String name = "Hui_life_update";
        String url = UrlManager.buildServerUrl(name)
                .replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.getApplicationContext()))
                .replace("@time", updateTime);
        AppLog.debug("MainActivity", "详细信息url:" + url);
        String xml = XmlLoader.load(url);
        if (!TextUtils.isEmpty(xml)) {
            status = XmlParser.parseResultStatus(xml);
        }

        AppLog.debug("MainActivity", "惠生活是否需要更新：" + status);
        // This is written even when the load returned null or empty, so a failed request replaces
        // the previous status with null.
        editor.putString("status", status);
        editor.commit(); // 提交修改
    }

}
