package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 个人贷款: the loan term (years) recalculates as it is typed, and gets its cursor at the end
 * when it takes focus.
 */
final class AssistantGeRenDaiKuanTermListener implements TextWatcher, View.OnFocusChangeListener {

	final AssistantGeRenDaiKuanActivity activity;

	AssistantGeRenDaiKuanTermListener(AssistantGeRenDaiKuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Display type 1: typing updates the totals only.
		activity.repaymentMode = 1;
		AssistantGeRenDaiKuanActivity.calculate(activity, activity.repaymentMethod,
				activity.repaymentMode);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.termEditText.setSelection(activity.termEditText.getText().toString().length());
		}
	}
}
