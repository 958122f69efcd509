/*
 * Each instance is built for one action and serves one 整存整取 button, calling reset, computeInterest
 * or opening the deposit date picker on SaveWholeActivity.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 整存整取: RESET restores the opening values, CALCULATE recalculates, DATE opens the deposit
 * date picker.
 */
final class WholeClickListener implements View.OnClickListener {

	/**
	 * Action codes passed to the constructor; any other value makes onClick do nothing.
	 */
	static final int RESET = 0;
	static final int CALCULATE = 1;
	static final int DATE = 2;

	final SaveWholeActivity activity;

	final int action;

	WholeClickListener(SaveWholeActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if (action == RESET) {
			activity.reset();
		} else if (action == CALCULATE) {
			activity.computeInterest();
		} else if (action == DATE) {
			// The picker opens at selectedYear, selectedMonth and selectedDay, which
			// WholeDateSetListener updates, so it reopens at the last picked date.
			new DatePickerDialog(activity, activity.dateSetListener, activity.selectedYear,
					activity.selectedMonth, activity.selectedDay).show();
		}
	}
}
