package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.SessionTools;

/**
 * 
 * handle onClick event for LoginElsewhereDialogTask
 *
 */
final class OtherDeviceLoginClickListener implements DialogInterface.OnClickListener {
	final QueueRequestTask task;
	OtherDeviceLoginClickListener(QueueRequestTask task){
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		// sharedQueueNo is static, so the count spans all NodeQueueActivity instances. The first
		// press only clears cookies and the session; the screen closes from the second press on.
		NodeQueueActivity.sharedQueueNo++;
		AppLog.warn(task.tag, 
				"该用户在其他设备上登录,清空session...");
		SessionTools
				.clearSessionCookies(task.activity.activity.getApplicationContext());
		UserSession.getInstance().saveSession();
		// Unlike SessionResetClickListener, this does not call clearLogin or setLoggedIn(false).
		task.activity.userSession.clear();
		if (NodeQueueActivity.sharedQueueNo>=2){
			task.activity.userSession.setNextAction("cn.com.landania.mbank.xw.action.node.detail");
			task.activity.finish();
			task.activity.handler.sendEmptyMessage(-1);
		}
		dialog.dismiss();
		
	}
}
