/*
 * Resets the state counter so the next failing span check shows its message again. It then opens a
 * date picker preset to the current year, month and day and sends the pick to startDateListener.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class CallDepositStartDatePickerListener implements View.OnClickListener {
  final CallDepositActivity activity;

  CallDepositStartDatePickerListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.state = 0;
    AppLog.info(activity.className, "存入MyLoanRQSpinnerListener");
    DatePickerDialog dialog =
        new DatePickerDialog(activity, activity.startDateListener, activity.currentYear,
            activity.currentMonth, activity.currentDay);
    dialog.show();
  }
}
