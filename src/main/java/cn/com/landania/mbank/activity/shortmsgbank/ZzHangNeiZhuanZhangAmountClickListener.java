/*
 * Opens the context's digit keyboard for the transfer amount field when clicked; the amount
 * watcher reformats the field on each change the keyboard makes.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangAmountClickListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAmountClickListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.context.openDigitKeyboard(this.activity.amountEdit);
	}
}
