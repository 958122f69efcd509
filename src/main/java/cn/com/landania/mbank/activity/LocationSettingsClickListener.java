/*
 * Dialog button listener that opens the system location settings screen for a result with request
 * code 1, then dismisses the dialog.
 */
package cn.com.landania.mbank.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;

/**
 * 打开定位权限设置界面点击监听器
 */
final class LocationSettingsClickListener implements
		DialogInterface.OnClickListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	LocationSettingsClickListener(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			// 跳转到定位权限设置界面
			Intent intent = new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(intent, 1);
		}
		catch(ActivityNotFoundException e)
		{
			// A device with no screen for this action only logs the error, and the dialog is still
			// dismissed below.
			AppLog.d(activity.logTag, e.getMessage());
		}
		dialog.dismiss();
	}
}
