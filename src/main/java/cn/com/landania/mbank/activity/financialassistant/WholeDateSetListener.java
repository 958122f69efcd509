/*
 * Stores the date picked in the 整存整取 dialog in the activity's selectedYear, selectedMonth and
 * selectedDay, then refreshes the date text.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 整存整取: takes the picked deposit date and shows it.
 */
final class WholeDateSetListener implements DatePickerDialog.OnDateSetListener {

	final SaveWholeActivity activity;

	WholeDateSetListener(SaveWholeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is 0-based and is stored as given, the form the picker is reopened with.
		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;
		activity.updateDateText();
	}
}
