/*
 * Handles OK on the session-expired dialog: it logs the user out, clears session cookies and saves
 * the session, then sets the next action to the detail screen, closes the activity and sends -1 to
 * its handler.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.SessionTools;

final class SessionResetClickListener implements DialogInterface.OnClickListener {
	final QueueRequestTask task;
	SessionResetClickListener(QueueRequestTask task){
		this.task = task;
	}
	
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		// The login is cleared and the flag set to false before saveSession, so the saved session
		// is already logged out.
		UserSession.getInstance().clearLogin();
		UserSession.getInstance()
				.setLoggedIn(false);
		SessionTools
				.clearSessionCookies(task.activity.activity
						.getApplicationContext());
		UserSession.getInstance().saveSession();
		AppLog.warn(task.tag, " 清空session...");
		// Set before finish, so the next action is in place when the activity closes.
		task.activity.userSession.setNextAction("cn.com.landania.mbank.xw.action.node.detail");
		task.activity.finish();
		dialog.dismiss();
		task.activity.handler
				.sendEmptyMessage(-1);
	}
}
