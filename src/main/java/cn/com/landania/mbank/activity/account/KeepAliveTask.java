/*
 * Timer tick that keeps the server session alive while the user is active. When the activity's
 * active flag is set and the user is logged in, it requests the cookieKeepLive URL and posts the
 * reply to the handler 3000 ms later. It then clears the flag, so the next tick needs a fresh
 * touch to renew the session; otherwise it stops the timer.
 */
package cn.com.landania.mbank.activity.account;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlHttpClient;

import java.util.TimerTask;

final class KeepAliveTask extends TimerTask {
	final WebViewActivity activity;
	KeepAliveTask(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
    public final void run() {
        AppLog.debug(activity.tag, "keepAlive excute="
                + activity.active);
        if (activity.active && UserSession.getInstance().isLogin()) {
            AppLog.debug(activity.tag, "keepAlive isClicked="
                    + activity.active);
            String cookie = XmlHttpClient.request(UrlManager.getUrl("cookieKeepLive"));
            activity.handler.postDelayed(new KeepAliveCookieRunnable(this, cookie),
                    3000);
            activity.setActive(false);
        } else {
            WebViewActivity.stopTimer(activity);
        }
    }
};
