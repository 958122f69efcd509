package cn.com.landania.mbank.activity.financialassistant;

import android.content.DialogInterface;

/**
 * 活期: OK of the date-order warning; the warning may show again on the next wrong date.
 */
final class CurrentDepositWarningListener implements DialogInterface.OnClickListener {

	final CurrentDepositActivity activity;

	CurrentDepositWarningListener(CurrentDepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CurrentDepositActivity.resetWarningCount(activity);
	}
}
