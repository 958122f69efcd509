/*
 * Click handler that opens the context's digit keyboard for the ZzKuaHangZhuanzActivity amount
 * field, whose text ZzKuaHangZhuanzAmountWatcher reformats on each change.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzAmountClickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzAmountClickListener(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The amount keyboard is bound to KhZzAmountEdit.
		this.activity.context.openDigitKeyboard(this.activity.KhZzAmountEdit);
	}
}
