/*
 * A handler for message 16 that turns banner auto-sliding on while nobody is logged in and off
 * once someone is. It ignores every other message code.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 广告栏消息：16 按登录状态打开轮播（未登录时轮播，登录后停在头部页）。
 * 也用来延时执行广告栏里要展示的提示页任务。
 */
final class BannerHandler extends Handler {
	final MBankMainView activity;

	BannerHandler(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 16) {
			activity.slidingEnabled = !UserSession.getInstance().isLogin();
		}
	}
}
