/*
 * Opens the context's plain number keyboard for bankEdit, passing 6; submit reads bankEdit as the
 * dynamic code, requires at least 6 characters, and clears it after sending.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangPayeeClickListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangPayeeClickListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.context.openPlainNumKeyboard(this.activity.bankEdit,
				6);
	}
}
