/*
 * Stores the tapped row in the activity's bankIndex as soon as it is tapped, before any confirm,
 * so the confirm button reads the latest choice.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzKuaHangZhuanzChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzKuaHangZhuanzChoiceDialogListener	owner;

	ZzKuaHangZhuanzChoiceListener(
			ZzKuaHangZhuanzChoiceDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.owner.activity.bankIndex = which;
	}
}
