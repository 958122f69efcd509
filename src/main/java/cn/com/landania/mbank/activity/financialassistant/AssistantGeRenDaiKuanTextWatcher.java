/*
 * After each edit of the loan amount field, reapplies the amount input limit and text sizing, then
 * sets repayment mode 1 and reruns the owning activity's static calculate with its current
 * repayment method and that mode; the other two callbacks do nothing.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

/**
 * 个人贷款-输入框文本改变监听.
 */
final class AssistantGeRenDaiKuanTextWatcher implements TextWatcher {

	final AssistantGeRenDaiKuanActivity activity;

	AssistantGeRenDaiKuanTextWatcher(AssistantGeRenDaiKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		CommonUtil.formatAmountInputLimit(activity.loanAmountEditText, 10);
		CommonUtil.adjustTextSize(activity.loanAmountEditText, false);

		activity.repaymentMode = 1;
		AssistantGeRenDaiKuanActivity.calculate(activity, activity.repaymentMethod,
				activity.repaymentMode);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
