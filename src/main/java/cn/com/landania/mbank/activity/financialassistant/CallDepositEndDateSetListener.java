/*
 * Stores a picked date in the currentYear, currentMonth and currentDay fields, keeping the
 * zero-based month, and refreshes the displayed start date with updateStartDateText.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CallDepositEndDateSetListener implements DatePickerDialog.OnDateSetListener {
  final CallDepositActivity activity;

  CallDepositEndDateSetListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    activity.currentYear = year;
    activity.currentMonth = monthOfYear;
    activity.currentDay = dayOfMonth;
    // The fields are assigned first so the refreshed text shows the new date.
    CallDepositActivity.updateStartDateText(activity);
  }
}
