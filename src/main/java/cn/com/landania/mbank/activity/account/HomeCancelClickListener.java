/*
 * Cancel-button handler for the home dialog: it logs the tap, then cancels whatever dialog
 * home.alertDialog currently holds.
 */
package cn.com.landania.mbank.activity.account;

import android.view.View;

import cn.com.landania.mbank.AppLog;

final class HomeCancelClickListener implements android.view.View.OnClickListener
{
	
	final MBankHome home;
	
	HomeCancelClickListener(MBankHome home)
	{
		this.home = home;
	}
	
	@Override
	public final void onClick(View view)
	{
		AppLog.info(home.logTag, "取消。。。。");
		home.alertDialog.cancel();
	}
}
