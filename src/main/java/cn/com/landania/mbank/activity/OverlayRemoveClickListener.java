/*
 * Click listener that removes the warning overlay view from the window manager and clears
 * warningShown, so a second click does nothing.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.AppLog;

/**
 * 移除Overlay点击监听器
 */
final class OverlayRemoveClickListener implements View.OnClickListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	OverlayRemoveClickListener(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// The overlay is removed only while warningShown is set.
			if (activity.warningShown)
			{
				activity.windowManager.removeView(activity.rootWarningView);
				activity.warningShown = false;
			}
		}
		catch (Exception e)
		{
			// If removeView throws, the failure is logged and warningShown stays set.
			AppLog.logException(activity.logTag, e.getMessage(), e);
		}
	}
	
}
