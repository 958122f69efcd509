/*
 * On confirm, performs the same logout and clears the session cookies, then refreshes the main
 * view if current is MBankMainView. It then opens the main view through the implicit intent
 * action.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.SessionTools;

final class YTActivitySessionTimeoutLaterIntentListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	final YTActivity current;
	
	YTActivitySessionTimeoutLaterIntentListener(YTActivity activity,YTActivity current){
		this.activity = activity;
		this.current = current;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.info(activity.logTag, "进入sessionTimeOut,清空session登录信息.");
		// Unlike the other timeout listeners, the main view is started from current rather than
		// activity.
		activity.userSession.reset();
		activity.userSession.setLoggedIn(false);
		// The logged-out state is saved before the cookies and the in-memory session are cleared.
		activity.userSession.save();
		SessionTools.clearSessionCookies(current.getApplicationContext());
		activity.userSession.clear();
		if (current instanceof MBankMainView) {
			((MBankMainView) current).onDataRefresh();
		}
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
		current.startActivity(intent);
	}
}
