package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;
import android.widget.EditText;

/**
 * 活期: when the rate or the amount field takes focus, the date fields stop taking focus (a tap
 * on them opens the picker) and the cursor goes to the end of the text.
 */
final class CurrentDepositFocusListener implements View.OnFocusChangeListener {

	final CurrentDepositActivity activity;

	CurrentDepositFocusListener(CurrentDepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.startDateEdit.setFocusable(false);
			activity.endDateEdit.setFocusable(false);
			EditText edit = (EditText) v;
			edit.setSelection(edit.getText().toString().length());
		}
	}
}
