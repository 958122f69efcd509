/*
 * When the sliding menu closes, resets the home state and sets the keyboard to hidden with resize
 * mode, so the layout shrinks above it.
 */
package cn.com.landania.mbank.activity.account;

import android.view.WindowManager.LayoutParams;

final class HomeMenuCloseListener implements cn.com.brinevik.slidingmenu.lib.OnCloseListener
{
	final MBankHome home;
	
	HomeMenuCloseListener(MBankHome home)
	{
		this.home = home;
	}
	
	@Override
	public final void onClose()
	{
		home.resetHomeState();
		home.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
