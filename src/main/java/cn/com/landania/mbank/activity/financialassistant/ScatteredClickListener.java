package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 零存整取: the screen's buttons. RESET restores the opening values, CALCULATE recalculates,
 * DATE opens the start date picker, and a term (1, 3 or 5 years) selects that term and its rate.
 */
final class ScatteredClickListener implements View.OnClickListener {

	static final int RESET = -1;
	static final int CALCULATE = -2;
	static final int DATE = -3;

	final SaveScatteredActivity activity;

	/** RESET, CALCULATE, DATE or a term in years */
	final int action;

	ScatteredClickListener(SaveScatteredActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if (action == RESET) {
			activity.refresh();
		} else if (action == CALCULATE) {
			activity.computeInterest();
		} else if (action == DATE) {
			new DatePickerDialog(activity, activity.dateSetListener, activity.selectedYear,
					activity.selectedMonth, activity.selectedDay).show();
		} else {
			activity.selectedTerm = action;
			// writes the term's rate into the rate field, which the calculation reads
			activity.highlightSelectedOption();
			activity.computeInterest();
			activity.moveCursorToEnd();
		}
	}
}
