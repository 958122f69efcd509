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

	/**
	 * On each edit, passes 10 to the input limit, resizes the text, then recalculates with display
	 * type 1. If these calls rewrite the text, this method runs again.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		CommonUtil.formatAmountInputLimit(activity.amountInput, 10);
		CommonUtil.adjustTextSize(activity.amountInput, false);

		activity.displayType = 1;
		activity.changeCalculateParams(activity.repaymentType,
				activity.displayType);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
