/*
 * Runs on the UI thread to show the server's logged-in-elsewhere message in a dialog that cannot
 * be cancelled, so the OK button and its OtherDeviceLoginClickListener are the way to close it.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * show dialog for other device login in.
 *
 */
final class LoginElsewhereDialogTask implements Runnable {
	final QueueRequestTask task;
	final String message;
	LoginElsewhereDialogTask(QueueRequestTask task,String message){
		this.task = task;
		this.message = message;
	}
	
	public final void run() {
		DialogUtil.show(new AlertDialog.Builder(
				task.activity.activity)
				.setCancelable(false).setMessage(message)
				.setPositiveButton("确定",
						new OtherDeviceLoginClickListener(task)));
		
	}
}
