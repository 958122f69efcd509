/*
 * On each text change, checks the deposit's day span against minDays. When the span is too short
 * and neither skipCalc nor updating is set, it hides the result and increments pendingCount. The
 * alert, whose OK calls resetSign, is built only when the count reaches 1. The result is then
 * recalculated for amounts at or above threshold, and the interest is set to "0.00" when the
 * amount is below threshold or the result is hidden.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class CallDepositAlertWatcher implements TextWatcher {
  final CallDepositActivity activity;

  CallDepositAlertWatcher(CallDepositActivity activity) {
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
      activity.pendingCount++;
      if (activity.pendingCount == 1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle("提示");
        builder.setMessage("初始存入日期须在提取日期前" + activity.minDays + "天或" + activity.minDays + "天以上");
        builder.setPositiveButton("确定", new CallDepositAlertOkListener(this));

        DialogUtil.showDialog(builder);
      }
    } else {
      activity.resultVisible = true;
    }

    // Commas are stripped first, so "50,000" compares as 50000.
    String amount = activity.amountInput.getText().toString().replaceAll(",", "");
    if (StringUtils.isBlank(amount)) {
      // 按0处理
      amount = "0";
    }
    if (Float.valueOf(amount) >= activity.threshold) {
      activity.calculateAndShow();
    }
    // With a too-short span, calculateAndShow may still have run above; this step then overwrites
    // its interest with "0.00".
    if (Float.valueOf(amount) < activity.threshold || !activity.resultVisible) {
      // 利息
      CallDepositActivity.showResult(activity, R.id.textViewDetailsRT, "0.00");
    }
  }
}
