/*
 * A handler for the main view. Code 1 moves the banner pager to the index in arg1, code 2 rebuilds
 * the menu grid through loadMenus, and any other code is ignored.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 首页延时消息：1 广告栏翻到 arg1 页，2 重新加载首页菜单（启动时的菜单同步可能在此之后才完成）。
 */
final class MainHandler extends Handler {
	final MBankMainView activity;

	MainHandler(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.bannerPager.setCurrentItem(msg.arg1);
			break;
		case 2:
			activity.loadMenus();
			break;
		default:
			break;
		}
	}
}
