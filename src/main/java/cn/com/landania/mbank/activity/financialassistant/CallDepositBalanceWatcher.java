/*
 * On each change, formats the amount field (limit 10) and adjusts its text size. It recalculates
 * only when the text differs from the last handled amountText, the result is visible and the
 * amount reaches threshold. Below threshold it shows "0.00" interest. This watcher does no
 * day-span check of its own and reads the resultVisible value left by the other listeners.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.CommonUtil;

import org.apache.commons.lang.StringUtils;

final class CallDepositBalanceWatcher implements TextWatcher {
  final CallDepositActivity activity;

  CallDepositBalanceWatcher(CallDepositActivity activity) {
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
    // Formatting runs first, so the comparison and parsing below see the formatted text.
    CommonUtil.formatAmountInputLimit(activity.amountInput, 10);
    CommonUtil.adjustTextSize(activity.amountInput, false);

    String amount = activity.amountInput.getText().toString().replaceAll(",", "");
    if (StringUtils.isBlank(amount)) {
      // 按0处理
      amount = "0";
    }

    if (!activity.amountText.equals(activity.amountInput.getText().toString())
        && activity.resultVisible && Float.valueOf(amount) >= activity.threshold) {
      // 本息计算
      activity.calculateAndShow();
      // Recording the handled text stops repeated callbacks with the same text from recalculating.
      activity.amountText = activity.amountInput.getText().toString();
    }

    if (Float.valueOf(amount) < activity.threshold) {
      // 利息
      CallDepositActivity.showResult(activity, R.id.textViewDetailsRT, "0.00");
      // If threshold lies between 600 and 60000, typing 60000, then 600, then 60000 recalculates
      // again only because amountText was set to "600" here.
      activity.amountText = activity.amountInput.getText().toString();
    }
  }
}
