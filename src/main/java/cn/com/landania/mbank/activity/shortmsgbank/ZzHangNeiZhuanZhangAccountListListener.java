package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ZzHangNeiZhuanZhangAccountListListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAccountListListener(
			ZzHangNeiZhuanZhangActivity paramZzHangNeiZhuanZhangActivity) {
		this.activity = paramZzHangNeiZhuanZhangActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Nothing is shown when there are no recent accounts.
		if(this.activity.recentAccounts.length != 0)
		{
			if (this.activity.recentAccounts.length > 0) {
				for (int accountItem = 0; accountItem < this.activity.recentAccounts.length; accountItem++) {
					// Each entry gets a "*" prefix for display. The confirm listener strips one
					// character from each, so the two must stay paired.
					if (!this.activity.recentAccounts[accountItem].startsWith("*")) {
						this.activity.recentAccounts[accountItem] = "*"+this.activity.recentAccounts[accountItem];
					}
					AppLog.debug(activity.logTag,"账户余额 accountItem:  "+  this.activity.recentAccounts[accountItem]);
				}
			}
			AlertDialog.Builder paramView1 = new AlertDialog.Builder(
					this.activity.context);
			// selectedIndex preselects the last chosen row.
			paramView1.setSingleChoiceItems(this.activity.recentAccounts,
					this.activity.selectedIndex,
					new ZzHangNeiZhuanZhangAccountChoiceListener(this));
			paramView1.setPositiveButton("确定",
					new ZzHangNeiZhuanZhangAccountConfirmListener(this));
			DialogUtil.showDialog(paramView1);
		}
	}
}
