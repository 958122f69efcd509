/*
 * On the dialog's confirm button, shows items[bankIndex] in balanceView; the button's own which
 * value is not used, so the text comes from the last tapped row.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzKuaHangZhuanzConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzKuaHangZhuanzChoiceDialogListener owner;

	ZzKuaHangZhuanzConfirmListener(
			ZzKuaHangZhuanzChoiceDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.owner.activity.balanceView
				.setText(this.owner.activity.items[this.owner.activity.bankIndex]);
	}
}
