/*
 * On confirm, marks the user logged out, saves that state and clears the session cookies and
 * session. The main view is refreshed only when current is MBankMainView; no screen is started.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.SessionTools;

final class YTActivitySessionTimeoutListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	final YTActivity current;
	
	YTActivitySessionTimeoutListener(YTActivity activity,YTActivity current){
		this.activity = activity;
		this.current = current;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.info(activity.logTag, "进入sessionTimeOut,清空session登录信息.");
		activity.userSession.reset();
		activity.userSession.setLoggedIn(false);
		activity.userSession.save();
		SessionTools.clearSessionCookies(current.getApplicationContext());
		activity.userSession.clear();
		if (current instanceof MBankMainView) {
			((MBankMainView) current).onDataRefresh();
		}
	}
	
}
