package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

import java.text.ParseException;

/**
 * 活期: recalculates after any change of the dates, the rate or the amount. A deposit date after
 * the withdrawal date shows the warning; the rate and the amount are formatted as they are typed.
 */
final class CurrentDepositInputWatcher implements TextWatcher {

	static final int DATE = 0;
	static final int RATE = 1;
	static final int AMOUNT = 2;

	final CurrentDepositActivity activity;

	final int field;

	CurrentDepositInputWatcher(CurrentDepositActivity activity, int field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (field == DATE) {
			try {
				if (activity.dateFormat.parse(activity.startDateEdit.getText().toString())
						.after(activity.dateFormat.parse(activity.endDateEdit.getText().toString()))) {
					CurrentDepositActivity.showDateOrderWarning(activity);
				}
			} catch (ParseException e) {
				// a date still being filled in
			}
		} else if (field == RATE) {
			CommonUtil.formatRateInput(activity.rateEdit);
		} else if (field == AMOUNT) {
			CommonUtil.formatAmountInputLimit(activity.amountEdit, 10);
			CommonUtil.adjustTextSize(activity.amountEdit, false);
		}
		activity.updateInterestDisplay();
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
