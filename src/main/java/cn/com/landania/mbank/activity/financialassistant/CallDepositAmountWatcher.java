/*
 * Runs the same day-span check as the alert watcher but counts in state and shows a plain message.
 * Only the change that brings state to 1 shows it. Later failing changes stay silent until the
 * close, defaults or start-date listener sets state back to 0. Each callback also logs a debug
 * line.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class CallDepositAmountWatcher implements TextWatcher {
  final CallDepositActivity activity;

  CallDepositAmountWatcher(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    AppLog.debug(activity.className, "afterTextChanged...");
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    AppLog.debug(activity.className, "beforeTextChanged...");
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    AppLog.debug(activity.className, "onTextChanged...");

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

    // An empty or all-comma field is treated as "0", which with a positive threshold takes the
    // "0.00" path below.
    String amount = activity.amountInput.getText().toString().replaceAll(",", "");
    if (StringUtils.isBlank(amount)) {
      // 按0处理
      amount = "0";
    }
    // calculateAndShow runs even when the span check failed; the next condition then zeroes the
    // interest.
    if (Float.valueOf(amount) >= activity.threshold) {
      activity.calculateAndShow();
    }
    if (Float.valueOf(amount) < activity.threshold || !activity.resultVisible) {
      // 利息
      CallDepositActivity.showResult(activity, R.id.textViewDetailsRT, "0.00");
    }
  }
}
