/*
 * Opens the context's plain number keyboard for the payer account field, passing 4; submit accepts
 * a payer of 4 or of 12 to 16 characters.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangAccountPickListener implements View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAccountPickListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.context.openPlainNumKeyboard(this.activity.payerEdit,
				4);
	}
}
