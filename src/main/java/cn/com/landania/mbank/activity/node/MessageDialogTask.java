/*
 * Shows the server's failure message for a queue request on the UI thread. The dialog can be
 * cancelled; closing it by back skips MessageDialogClickListener and its -1 message.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * show dialog for message.
 *
 */
final class MessageDialogTask implements Runnable {
	final QueueRequestTask task;
	final String message;
	MessageDialogTask(QueueRequestTask task,String message){
		this.task = task;
		this.message = message;
	}
	
	public final void run() {
		DialogUtil
				.show(new AlertDialog.Builder(
						task.activity.activity)
						.setMessage(message).setPositiveButton("确定",
								new MessageDialogClickListener(this)));
	}
}
