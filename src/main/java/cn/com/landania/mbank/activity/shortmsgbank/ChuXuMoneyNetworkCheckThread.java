/*
 * Checks network connectivity away from the UI thread and reports the outcome to the activity's
 * uiHandler: message 1 when connected, message 2 when not. All screen updates therefore happen in
 * the handler.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.NetUtil;

/**
 * 后台检查网络是否可用
 */
final class ChuXuMoneyNetworkCheckThread extends Thread {
    final ChuXuMoneyToMoneyActivity activity;

    ChuXuMoneyNetworkCheckThread(ChuXuMoneyToMoneyActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (NetUtil.checkNetworkConnected(activity.getApplicationContext())) {
            // 无网络错误
            activity.uiHandler.sendEmptyMessage(1);
        } else {
            // 检测后仍然无效
            AppLog.error(activity.TAG, "检测后仍然无效的网络....。");
            activity.uiHandler.sendEmptyMessage(2);
        }
    }
}
