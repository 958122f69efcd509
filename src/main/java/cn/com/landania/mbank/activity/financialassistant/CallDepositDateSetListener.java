/*
 * Stores a picked date in the end-date fields, keeping the zero-based month as the picker delivers
 * it, and refreshes the displayed end date.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CallDepositDateSetListener implements DatePickerDialog.OnDateSetListener {
  final CallDepositActivity activity;

  CallDepositDateSetListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    activity.endYear = year;
    activity.endMonth = monthOfYear;
    activity.endDay = dayOfMonth;
    // The fields are assigned before updateEndDateText so the refreshed text shows the new date.
    CallDepositActivity.updateEndDateText(activity);
  }
}
