/*
 * Exits the whole app from a dialog button through AppManager, passing the application context;
 * the button index is ignored.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppManager;

final class AppUpdateExitListener implements android.content.DialogInterface.OnClickListener {
	
	final AppUpdateActivity activity;
	
	AppUpdateExitListener(AppUpdateActivity appUpdateActivity) {
		this.activity = appUpdateActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(activity.getApplicationContext());
	}
}
