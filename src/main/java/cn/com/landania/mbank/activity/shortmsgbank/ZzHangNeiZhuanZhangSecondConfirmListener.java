/*
 * On the dialog's confirm button, copies the recent payee at selectedOffset into the payee field;
 * unlike the payer list, these entries carry no prefix and are used as stored.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangSecondConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangSecondListListener	owner;

	ZzHangNeiZhuanZhangSecondConfirmListener(
			ZzHangNeiZhuanZhangSecondListListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.owner.activity.payeeEdit
				.setText(this.owner.activity.recentPayees[this.owner.activity.selectedOffset]);
	}
}
