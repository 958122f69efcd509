/*
 * Calls the activity's formatAmount when the watched view loses focus; gaining focus does nothing.
 * Submit also calls formatAmount first, so both paths format the amount.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangFocusListener implements
		View.OnFocusChangeListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangFocusListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			this.activity.formatAmount();
	}
}
