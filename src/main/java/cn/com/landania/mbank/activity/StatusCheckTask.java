/*
 * A TimerTask that runs on the timer's thread. It only computes the next page index and sends it
 * as arg1 to uiHandler, leaving the actual page change to that handler's thread.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 广告栏自动轮播：允许轮播（slidingEnabled）且不止一页时，每次翻到下一页，末页之后回到第一页。
 */
final class StatusCheckTask extends TimerTask {
	final MBankMainView activity;

	StatusCheckTask(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.slidingEnabled && activity.pageViews != null && activity.pageViews.size() > 1) {
			Message message = activity.uiHandler.obtainMessage();
			// Wraps past the end: with 3 pages and currentPage 2, arg1 is (2+1)%3 = 0.
			message.arg1 = (activity.currentPage + 1) % activity.pageViews.size();
			message.sendToTarget();
		}
	}
}
