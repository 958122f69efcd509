/*
 * Opens the system location settings screen for result with request code 1. It logs the error when
 * no screen handles the intent and dismisses the dialog in either case.
 */
package cn.com.landania.mbank.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import cn.com.landania.mbank.AppLog;

final class YTActivityLocationSettingsListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	
	YTActivityLocationSettingsListener(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException ex) {
			// 位置设置页面可能不存在
			AppLog.error(activity.logTag,ex.getMessage());
		}
		dialog.dismiss();
	}
}
