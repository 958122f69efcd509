package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzKuaHangZhuanzChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzKuaHangZhuanzChoiceDialogListener	owner;

	ZzKuaHangZhuanzChoiceListener(
			ZzKuaHangZhuanzChoiceDialogListener paramChoiceDialogListener) {
		this.owner = paramChoiceDialogListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// This only records the tapped row. Nothing is applied until confirm.
		this.owner.activity.bankIndex = paramInt;
	}
}
