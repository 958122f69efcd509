/*
 * Restores the call-deposit form. It clears the message counter, sets skipCalc and a one-day
 * minimum, fills the rate from the stored tongz201 rate, restyles the two buttons and moves the
 * cursor to the end of a focused field. It then sets the end date to the day after the current
 * start date. Finally it recalculates for amounts at or above threshold and shows "0.00" interest
 * when the amount is below threshold or the span is under minDays.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

final class CallDepositDefaultsListener implements View.OnClickListener {
  final CallDepositActivity activity;

  CallDepositDefaultsListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.state = 0;
    // While skipCalc stays set, the watchers' span check cannot fail, so resetting fields brings
    // up no minimum-days message.
    activity.skipCalc = true;
    activity.minDays = 1;

    // As with the loan rate, the stored string must have at least six characters; the default
    // "0.9500" has exactly six.
    CallDepositActivity.showResult(activity, R.id.editText2Rate,
        CommonUtil.formatRate(activity.prefs.getString("tongz201", "0.9500").subSequence(0, 6).toString()));
    // initial button background color and text color
    activity.confirmButton.setBackgroundColor(CommonUtil.parseColor("004a7d"));
    activity.resetButton.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
    activity.confirmButton.setTextColor(CommonUtil.parseColor("ffffff"));
    activity.resetButton.setTextColor(CommonUtil.parseColor("000000"));

    if (activity.rateInput.isFocused()) {
      activity.rateInput.setSelection(activity.rateInput.getText().toString().length());
    }

    if (activity.amountInput.isFocused()) {
      activity.amountInput.setSelection(activity.amountInput.getText().toString().length());
    }

    Calendar calendar = Calendar.getInstance();
    calendar.set(activity.currentYear, activity.currentMonth, activity.currentDay);
    AppLog.info("============", "day is :" + calendar.get(Calendar.DAY_OF_MONTH));
    // Calendar rolls over month and year ends, so a start date of 31 December gives an end date of
    // 1 January of the next year.
    calendar.add(Calendar.DATE, 1);

    activity.endYear = calendar.get(Calendar.YEAR);
    activity.endMonth = calendar.get(Calendar.MONTH);
    activity.endDay = calendar.get(Calendar.DATE);

    // Calendar months are zero-based, so 1 is added for display: month 0 is shown as 1.
    activity.endDateInput.setText(CallDepositActivity.formatDate(activity.endYear,
        activity.endMonth + 1, activity.endDay, "-"));
    calendar.add(Calendar.DATE, -1);

    activity.resultVisible = true;
    String amount = activity.amountInput.getText().toString().replaceAll(",", "");
    if (StringUtils.isBlank(amount)) {
      // 按0处理
      amount = "0";
    }
    if (activity.resultVisible && Float.valueOf(amount) >= activity.threshold) {
      // 本息计算
      activity.calculateAndShow();
    }

    // This span test ignores skipCalc, so a span shorter than minDays still zeroes the interest
    // here.
    if (Float.valueOf(amount) < activity.threshold || activity.minDays > activity.daysBetween()) {
      // 利息
      CallDepositActivity.showResult(activity, R.id.textViewDetailsRT, "0.00");
    }
  }
}
