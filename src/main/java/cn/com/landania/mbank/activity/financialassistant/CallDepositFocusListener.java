/*
 * When the watched field gains focus, makes both date fields non-focusable and reruns the day-span
 * check. A too-short span hides the result and shows the minimum-days message. Losing focus does
 * nothing.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class CallDepositFocusListener implements View.OnFocusChangeListener {
  final CallDepositActivity activity;

  CallDepositFocusListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.endDateInput.setFocusable(false);
      activity.startDateInput.setFocusable(false);
      if (activity.daysBetween() < activity.minDays && !activity.skipCalc && !activity.updating) {
        activity.resultVisible = false;
        // Unlike the watchers, this does not use the state counter, so the message appears each
        // time focus returns while the span is too short.
        DialogUtil.showMessage(activity.context,
            "初始存入日期须在提取日期前" + activity.minDays + "天或" + activity.minDays + "天以上");
      } else {
        activity.resultVisible = true;
      }
    }
  }
}
