/*
 * Opens the context's account keyboard for the payee field, passing 20; submit later accepts only
 * a trimmed payee length of 12 or 16.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangContactClickListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangContactClickListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.context.openAccountKeyboard(this.activity.payeeEdit,
				20);
	}
}
