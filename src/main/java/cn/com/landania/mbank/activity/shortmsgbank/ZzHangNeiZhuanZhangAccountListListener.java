/*
 * Shows the recent payer accounts in a single-choice dialog that preselects selectedIndex; the
 * choice listener updates that index and the confirm listener copies the choice into the payer
 * field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ZzHangNeiZhuanZhangAccountListListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAccountListListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// With no recent accounts the click does nothing.
		if(this.activity.recentAccounts.length != 0)
		{
			if (this.activity.recentAccounts.length > 0) {
				for (int accountItem = 0; accountItem < this.activity.recentAccounts.length; accountItem++) {
					// The array is changed in place so the dialog lists prefixed strings; the
					// check stops a second "*" when entries kept theirs because the last dialog
					// closed without confirming.
					if (!this.activity.recentAccounts[accountItem].startsWith("*")) {
						this.activity.recentAccounts[accountItem] = "*"+this.activity.recentAccounts[accountItem];
					}
					AppLog.debug(activity.logTag,"账户余额 accountItem:  "+  this.activity.recentAccounts[accountItem]);
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity.context);
			builder.setSingleChoiceItems(this.activity.recentAccounts,
					this.activity.selectedIndex,
					new ZzHangNeiZhuanZhangAccountChoiceListener(this));
			builder.setPositiveButton("确定",
					new ZzHangNeiZhuanZhangAccountConfirmListener(this));
			DialogUtil.showDialog(builder);
		}
	}
}
