/*
 * Mirrors the disclaimer dialog's check box into home.showBusiIdDialog as its inverse: ticking
 * sets it false and unticking sets it true. Each change is written to the preference store under
 * home.showBusiIdKey at once.
 */
package cn.com.landania.mbank.activity.account;

import android.widget.CompoundButton;

final class DisclaimerCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final HomeMessageHandler handler;
	
	DisclaimerCheckListener(HomeMessageHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			handler.home.showBusiIdDialog = false;
			handler.home.preferenceStore.putBoolean2(
					handler.home.showBusiIdKey,
					handler.home.showBusiIdDialog);
		}
		else
		{
			handler.home.showBusiIdDialog = true;
			handler.home.preferenceStore.putBoolean2(
					handler.home.showBusiIdKey,
					handler.home.showBusiIdDialog);
		}
	}
}
