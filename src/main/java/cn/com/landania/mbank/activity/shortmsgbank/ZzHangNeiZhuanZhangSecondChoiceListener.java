package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangSecondChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangSecondListListener	owner;

	ZzHangNeiZhuanZhangSecondChoiceListener(
			ZzHangNeiZhuanZhangSecondListListener paramSecondListListener) {
		this.owner = paramSecondListListener;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// This only records the tapped row. Nothing is applied until confirm.
		this.owner.activity.selectedOffset = paramInt;
	}
}
