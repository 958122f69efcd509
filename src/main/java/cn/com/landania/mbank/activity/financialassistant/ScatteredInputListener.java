package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.brinevik.mbank.config.CommonUtil;

/**
 * 零存整取: the rate and the monthly amount are formatted as they are typed and the result is
 * recalculated; a field that takes focus gets its cursor at the end.
 */
final class ScatteredInputListener implements TextWatcher, View.OnFocusChangeListener {

	final SaveScatteredActivity activity;

	/** true: 月存金额, false: 年利率 */
	final boolean amount;

	ScatteredInputListener(SaveScatteredActivity activity, boolean amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (amount) {
			CommonUtil.formatAmountInputLimit(activity.amountEdit, 10);
			CommonUtil.adjustTextSize(activity.amountEdit, false);
		} else {
			CommonUtil.formatRateInput(activity.rateEdit);
		}
		activity.computeInterest();
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.moveCursorToEnd();
		}
	}
}
