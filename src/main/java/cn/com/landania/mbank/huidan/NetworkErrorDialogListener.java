/*
 * OK button of the network-error dialog, which is also shown when the downloaded bytes do not
 * decode. It finishes the download screen with result -111, plays the slide transition and clears
 * the global enabled flag.
 */
package cn.com.landania.mbank.huidan;

import android.content.DialogInterface;

import cn.com.brinevik.mbank.config.AppConfig;

/**
 * 网络异常提示框的确定按钮Listener
 */
final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	final DownloadHandler handler;

	NetworkErrorDialogListener(DownloadHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.huidan.activity.setResult(-111);
		handler.huidan.activity.finish();
		handler.huidan.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		AppConfig.enabled = false;
	}
}
