/*
 * Stores the date picked in the 零存整取 dialog in the activity's selectedYear, selectedMonth and
 * selectedDay, then shows it. The next picker opens at that date.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 零存整取: takes the picked start date and shows it.
 */
final class ScatteredDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SaveScatteredActivity activity;

	ScatteredDateSetListener(SaveScatteredActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear arrives 0-based from the picker and is stored unchanged.
		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;
		activity.updateDateText();
	}
}
