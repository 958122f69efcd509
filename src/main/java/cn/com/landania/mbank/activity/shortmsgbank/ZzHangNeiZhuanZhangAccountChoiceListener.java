/*
 * Records the row tapped in the recent payer account dialog into the activity's selectedIndex,
 * which the confirm listener later reads to fill the payer field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangAccountChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangAccountListListener	owner;

	ZzHangNeiZhuanZhangAccountChoiceListener(
			ZzHangNeiZhuanZhangAccountListListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		this.owner.activity.selectedIndex = which;
	}
}
