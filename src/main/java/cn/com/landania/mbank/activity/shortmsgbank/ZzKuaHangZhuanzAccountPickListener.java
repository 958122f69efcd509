/*
 * Click handler that hands an input field of ZzKuaHangZhuanzActivity to the context's plain number
 * keyboard; it keeps no state beyond the activity reference set at construction.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzAccountPickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzAccountPickListener(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The number keyboard is bound to KhZzAccountEdit, passing 4.
		this.activity.context.openPlainNumKeyboard(this.activity.KhZzAccountEdit,
				4);
	}
}
