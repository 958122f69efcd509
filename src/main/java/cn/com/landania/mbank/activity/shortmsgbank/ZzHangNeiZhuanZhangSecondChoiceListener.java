/*
 * Stores the row tapped in the recent payee dialog into the activity's selectedOffset, which the
 * confirm listener reads to fill the payee field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangSecondChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangSecondListListener	owner;

	ZzHangNeiZhuanZhangSecondChoiceListener(
			ZzHangNeiZhuanZhangSecondListListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.owner.activity.selectedOffset = which;
	}
}
