/*
 * Click handler that opens the context's plain number keyboard for an input field of
 * ZzKuaHangZhuanzActivity, with the same length the other transfer screen passes for its code
 * field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzPayeeClickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzPayeeClickListener(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The number keyboard is bound to KhZzNameEdit, passing 6.
		this.activity.context.openPlainNumKeyboard(this.activity.KhZzNameEdit,
				6);
	}
}
