/*
 * Runs on the UI thread to show the server's session-expired message in a dialog that cannot be
 * cancelled; its OK button runs SessionResetClickListener.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;

import cn.com.brinevik.mbank.util.DialogUtil;

final class SessionExpiredDialogTask implements Runnable {
	final QueueRequestTask task;
	final String message;
	SessionExpiredDialogTask(QueueRequestTask task,String message){
		this.task = task;
		this.message = message;
	}
	
	public final void run() {
		DialogUtil.show(new AlertDialog.Builder(
				task.activity).setCancelable(false)
				.setMessage(message).setPositiveButton(
						"确定", new SessionResetClickListener(task)));// 令AlertDialog显示出来
	}
}
