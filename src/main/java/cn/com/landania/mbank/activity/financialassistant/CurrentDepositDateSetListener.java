package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 活期: takes the date picked for the deposit (start) or withdrawal (end) date and shows it.
 */
final class CurrentDepositDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CurrentDepositActivity activity;

	/** true: 存入日期, false: 提取日期 */
	final boolean start;

	CurrentDepositDateSetListener(CurrentDepositActivity activity, boolean start) {
		this.activity = activity;
		this.start = start;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is 0-based, as the display methods expect.
		if (start) {
			activity.startYear = year;
			activity.startMonth = monthOfYear;
			activity.startDay = dayOfMonth;
			CurrentDepositActivity.showStartDate(activity);
		} else {
			activity.endYear = year;
			activity.endMonth = monthOfYear;
			activity.endDay = dayOfMonth;
			CurrentDepositActivity.showEndDate(activity);
		}
	}
}
