/*
 * A retry click handler that reads the activity's upgradeInfo and downloadListener at the moment
 * of the click, so it downloads whatever the activity holds then, and passes them to the
 * DownloadManager instance.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.download.DownloadManager;

/**
 * 升级界面“重试”按钮：用同一个升级包和监听器重新开始下载（失败的任务重新排队）。
 */
final class AppUpdateClickListener implements View.OnClickListener {
	final AppUpdateActivity activity;

	AppUpdateClickListener(AppUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DownloadManager.getInstance(activity.getApplicationContext()).startDownload(
				activity.upgradeInfo, "", activity.downloadListener);
	}
}
