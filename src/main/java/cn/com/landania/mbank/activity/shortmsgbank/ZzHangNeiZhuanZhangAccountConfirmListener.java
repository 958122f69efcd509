/*
 * On the dialog's confirm button, fills the payer field from the chosen recent account, then
 * strips the first character from every entry, removing the "*" prefix the list listener adds
 * before showing the dialog.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class ZzHangNeiZhuanZhangAccountConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final ZzHangNeiZhuanZhangAccountListListener owner;

	ZzHangNeiZhuanZhangAccountConfirmListener(
			ZzHangNeiZhuanZhangAccountListListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// The chosen entry still carries its "*" at this point, so substring(1) turns "*1234" into
		// "1234".
		this.owner.activity.payerEdit
				.setText(this.owner.activity.recentAccounts[this.owner.activity.selectedIndex].substring(1));
		if (this.owner.activity.recentAccounts.length > 0) {
			for (int accountItem = 0; accountItem < this.owner.activity.recentAccounts.length; accountItem++) {
				String accItem = this.owner.activity.recentAccounts[accountItem].substring(1);
				this.owner.activity.recentAccounts[accountItem] = accItem;
			}
		}
	}
}
