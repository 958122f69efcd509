/*
 * Handles the progress dialog's cancel button. It flags the download as cancelled, closes the
 * dialog, finishes the screen with result -111 and a slide transition, and clears the global
 * enabled flag.
 */
package cn.com.landania.mbank.huidan;

import android.content.DialogInterface;

import cn.com.brinevik.mbank.config.AppConfig;

/**
 * 进度条界面的返回按钮Listener
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	final Huidan huidan;

	CancelDialogListener(Huidan huidan) {
		this.huidan = huidan;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Set first so the download loop stops reading, and so the download thread's catch blocks
		// do not post error messages.
		huidan.cancelled = true;
		huidan.progressDialog.cancel();
		huidan.activity.setResult(-111);
		huidan.activity.finish();
		huidan.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		AppConfig.enabled = false;
	}
}
