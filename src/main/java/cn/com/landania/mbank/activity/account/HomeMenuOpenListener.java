/*
 * When the secondary menu opens, logs it, refreshes the home content and sets the keyboard to
 * hidden with pan mode, so the window shifts rather than resizing as on close.
 */
package cn.com.landania.mbank.activity.account;

import android.view.WindowManager.LayoutParams;

import cn.com.landania.mbank.AppLog;

final class HomeMenuOpenListener implements cn.com.brinevik.slidingmenu.lib.OnSecondaryOpenListener
{
	final MBankHome home;
	
	HomeMenuOpenListener(MBankHome home)
	{
		this.home = home;
	}
	
	@Override
	public final void onSecondaryOpen()
	{
		AppLog.info(home.logTag, "页面打开");
		home.refreshContent();
		home.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
