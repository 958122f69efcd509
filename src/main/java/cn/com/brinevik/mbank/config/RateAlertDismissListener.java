/*
 * Resets the rate error counter on click, so the next over-100 entry warns again.
 */
package cn.com.brinevik.mbank.config;

import android.content.DialogInterface;

final class RateAlertDismissListener
		implements
		android.content.DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
		CommonUtil.rateErrorCount = 0;
	}
}
