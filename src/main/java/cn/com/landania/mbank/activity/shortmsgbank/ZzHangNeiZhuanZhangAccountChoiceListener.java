package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangAccountChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangAccountListListener	owner;

	ZzHangNeiZhuanZhangAccountChoiceListener(
			ZzHangNeiZhuanZhangAccountListListener paramAccountListListener) {
		this.owner = paramAccountListListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// This only records the tapped row. Nothing is applied until confirm.
		this.owner.activity.selectedIndex = paramInt;
	}
}
