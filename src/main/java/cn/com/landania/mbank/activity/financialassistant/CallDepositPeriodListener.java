/*
 * Handles the click that switches the call-deposit calculator to the seven-day term, writing its
 * choices straight into fields of the CallDepositActivity it was built with. It sets the term
 * state and a seven-day minimum and shows the stored seven-day rate. It swaps the colours of the
 * two buttons, moves the end date seven days past the current date, and then either recalculates
 * through the activity or shows a zero result.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

final class CallDepositPeriodListener implements View.OnClickListener {
    final  CallDepositActivity activity;
    
    CallDepositPeriodListener(CallDepositActivity activity) {
    	this.activity = activity;
    }

    // 选择七天期限
    @Override
    public final void onClick(View v) {
    	activity.state = 0;
    	activity.skipCalc = true;

    	activity.minDays = 7;
    	// The rate is read from preferences key "tongz207" and cut to its first six characters
    	// before formatting, so the default "1.4900" passes through whole.
    	CallDepositActivity.showResult(activity, R.id.editText2Rate, CommonUtil.formatRate(activity.prefs.getString("tongz207", "1.4900").substring(0, 6)));

    	// 设置按钮背景
    	activity.confirmButton.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
    	// The two buttons trade background and text colours, so the pair shows which term is now
    	// chosen.
    	activity.resetButton.setBackgroundColor(CommonUtil.parseColor("004a7d"));
    	activity.confirmButton.setTextColor(CommonUtil.parseColor("000000"));
    	activity.resetButton.setTextColor(CommonUtil.parseColor("ffffff"));
    	
    	// Only a focused field gets its cursor moved to the end of its current text.
    	if (activity.rateInput.isFocused())
    		activity.rateInput.setSelection(activity.rateInput.getText().toString().length());
    	if (activity.amountInput.isFocused())
    		activity.amountInput.setSelection(activity.amountInput.getText().toString().length());
    	
    	// 设置结束日期
    	Calendar calendar = Calendar.getInstance();
    	// Calendar months are zero-based, which is why endMonth is shown plus one; adding 7 to day
    	// 28 of a 30-day month rolls to day 5 of the next month.
    	calendar.set(activity.currentYear, activity.currentMonth, activity.currentDay);
    	AppLog.debug("============", "day is :" + calendar.get(Calendar.DAY_OF_MONTH));
    	calendar.add(Calendar.DATE, 7);
    	activity.endYear = calendar.get(Calendar.YEAR);
    	activity.endMonth = calendar.get(Calendar.MONTH);
    	activity.endDay = calendar.get(Calendar.DATE);
    	activity.endDateInput.setText(activity.formatDate (activity.endYear, activity.endMonth + 1, activity.endDay, "-"));
    	
    	// 显示结果
    	activity.resultVisible = true;

    	// 输入的本金金额
    	String amount = activity.amountInput.getText().toString().replaceAll(",", "");
    	// A blank amount becomes "0" so Float.valueOf gets a number; commas are stripped first, so
    	// "1,000" reads as 1000.
    	if (StringUtils.isBlank(amount))
    		amount = "0";
    	
    	// resultVisible was set just above, so only the amount against threshold decides whether
    	// the full calculation runs.
    	if (activity.resultVisible && Float.valueOf(amount) >= activity.threshold)
    		activity.calculateAndShow();
    	// A zero result is shown when the amount is under the threshold or when the chosen span is
    	// shorter than minDays, here 7.
    	if (Float.valueOf(amount) < activity.threshold || activity.minDays > activity.daysBetween())
    		CallDepositActivity.showResult(activity, R.id.textViewDetailsRT, "0.00");
    }
}
