/*
 * Click handler that opens the context's account keyboard for a ZzKuaHangZhuanzActivity input
 * field, with the same length the other transfer screen passes for its payee field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzContactClickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzContactClickListener(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The account keyboard is bound to KhZzInputEdit, passing 20.
		this.activity.context.openAccountKeyboard(this.activity.KhZzInputEdit,
				20);
	}
}
