package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 活期: opens the date picker for the deposit (start) or withdrawal (end) date. It is also the
 * focus listener of the withdrawal date field, so the first tap opens the picker too.
 */
final class CurrentDepositDatePickListener implements View.OnClickListener, View.OnFocusChangeListener {

	final CurrentDepositActivity activity;

	/** true: 存入日期, false: 提取日期 */
	final boolean start;

	CurrentDepositDatePickListener(CurrentDepositActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public final void onClick(View v) {
		// A new pick may show the date-order warning again.
		CurrentDepositActivity.resetWarningCount(activity);
		DatePickerDialog dialog;
		if (start) {
			dialog = new DatePickerDialog(activity, activity.startDateListener, activity.startYear,
					activity.startMonth, activity.startDay);
		} else {
			dialog = new DatePickerDialog(activity, activity.endDateListener, activity.endYear,
					activity.endMonth, activity.endDay);
		}
		dialog.show();
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			onClick(v);
		}
	}
}
