/*
 * Opens a date picker preset to the stored end year, month and day. The picked date goes to the
 * activity's endDateListener.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class CallDepositDatePickerListener implements View.OnClickListener {
  final CallDepositActivity activity;

  CallDepositDatePickerListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // endMonth is passed as stored, zero-based as DatePickerDialog expects.
    DatePickerDialog dialog =
        new DatePickerDialog(activity, activity.endDateListener, activity.endYear,
            activity.endMonth, activity.endDay);
    dialog.show();
  }
}
