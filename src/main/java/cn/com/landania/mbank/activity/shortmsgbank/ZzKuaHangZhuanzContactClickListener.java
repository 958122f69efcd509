package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzContactClickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzContactClickListener(
			ZzKuaHangZhuanzActivity paramZzKuaHangZhuanzActivity) {
		this.activity = paramZzKuaHangZhuanzActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The account keyboard is bound to contactField, passing 20.
		this.activity.ytActivity.showAccountKeyboard(this.activity.contactField,
				20);
	}
}
