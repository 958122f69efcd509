/*
 * On confirm, marks the user logged out and clears the stored session and its cookies. It then
 * refreshes the main view when current is MBankMainView, and starts the main view from activity
 * through an implicit intent action.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.SessionTools;

final class YTActivitySessionTimeoutIntentListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	final YTActivity current;
	
	YTActivitySessionTimeoutIntentListener(YTActivity activity,YTActivity current){
		this.activity = activity;
		this.current = current;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.info(activity.logTag, "进入sessionTimeOut,清空session登录信息.");
		activity.userSession.reset();
		activity.userSession.setLoggedIn(false);
		// save() runs after the logged-in flag is set to false and before clear().
		activity.userSession.save();
		SessionTools.clearSessionCookies(current.getApplicationContext());
		activity.userSession.clear();
		if (current instanceof MBankMainView) {
			((MBankMainView) current).onDataRefresh();
		}
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
		activity.startActivity(intent);
	}
}
