package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzPayeeClickListener implements
		android.view.View.OnClickListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzPayeeClickListener(
			ZzKuaHangZhuanzActivity paramZzKuaHangZhuanzActivity) {
		this.activity = paramZzKuaHangZhuanzActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The number keyboard is bound to nameField, passing 6.
		this.activity.ytActivity.showNumberKeyboard(this.activity.nameField,
				6);
	}
}
