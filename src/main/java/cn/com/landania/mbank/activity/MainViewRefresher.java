/*
 * A wrapper that lets background tasks pass onDataRefresh to runOnUiThread.
 */
package cn.com.landania.mbank.activity;

/**
 * 在界面线程按当前登录状态刷新首页（头部、头部背景）。
 */
final class MainViewRefresher implements Runnable {
	final MBankMainView activity;

	MainViewRefresher(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.onDataRefresh();
	}
}
