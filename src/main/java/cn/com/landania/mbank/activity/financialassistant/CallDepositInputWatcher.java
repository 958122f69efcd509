/*
 * Watches the rate input. It runs the shared day-span check, showing the message only when state
 * reaches 1, then formats the rate field and recalculates.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

final class CallDepositInputWatcher implements TextWatcher {
  final CallDepositActivity activity;

  CallDepositInputWatcher(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s) {}

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (activity.daysBetween() < activity.minDays && !activity.skipCalc && !activity.updating) {
      activity.resultVisible = false;
      activity.state++;
      if (activity.state == 1) {
        DialogUtil.showMessage(activity.context,
            "初始存入日期须在提取日期前" + activity.minDays + "天或" + activity.minDays + "天以上");
      }
    } else {
      activity.resultVisible = true;
    }

    // If formatRateInput rewrites the field, this watcher runs again for that change, repeating
    // the check and the calculation.
    CommonUtil.formatRateInput(activity.rateInput);

    // Unlike the amount watchers, there is no threshold test and no "0.00" fallback, so every rate
    // change recalculates.
    activity.calculateAndShow();
  }
}
