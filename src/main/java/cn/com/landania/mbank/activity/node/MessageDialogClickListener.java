/*
 * Handles OK on the failure dialog from MessageDialogTask: it closes the dialog and sends code -1
 * to the activity's handler, reached through the task's QueueRequestTask.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;

/**
 * handle onClick event for {@link MessageDialogTask}
 *
 */
final class MessageDialogClickListener implements DialogInterface.OnClickListener {
	final MessageDialogTask task;
	MessageDialogClickListener(MessageDialogTask task){
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		AppLog.warn(task.task.tag, "111,去掉等待层.");
		dialog.dismiss();
		
		task.task.activity.handler
				.sendEmptyMessage(-1);
	}
}
