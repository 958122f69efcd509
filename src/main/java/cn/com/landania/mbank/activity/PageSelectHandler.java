package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 广告栏翻到 arg1 指定的页（自动轮播、加入或去掉头部页之后）。
 */
final class PageSelectHandler extends Handler {
	final MBankMainView activity;

	PageSelectHandler(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// ViewPager keeps an index past the last page on the last page.
		activity.bannerPager.setCurrentItem(msg.arg1);
	}
}
