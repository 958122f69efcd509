/*
 * The positive-button handler for the exit dialog. It passes the application context to
 * AppManager's exitApp.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppManager;

/**
 * 首页“您确定要退出系统吗?”对话框的确定：退出应用。
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	final MBankMainView activity;

	DialogOkListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(activity.getApplicationContext());
	}
}
