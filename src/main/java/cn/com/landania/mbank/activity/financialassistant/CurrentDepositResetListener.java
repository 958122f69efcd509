package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

/**
 * 活期: title button 重置, puts every field back to its starting value.
 */
final class CurrentDepositResetListener implements View.OnClickListener {

	final CurrentDepositActivity activity;

	CurrentDepositResetListener(CurrentDepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CurrentDepositActivity.resetWarningCount(activity);
		activity.resetToDefaults();
	}
}
