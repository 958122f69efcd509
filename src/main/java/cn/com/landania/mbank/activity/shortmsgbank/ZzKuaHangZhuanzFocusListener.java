package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzKuaHangZhuanzFocusListener implements
		android.view.View.OnFocusChangeListener {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzFocusListener(
			ZzKuaHangZhuanzActivity paramZzKuaHangZhuanzActivity) {
		this.activity = paramZzKuaHangZhuanzActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// The amount is reformatted only when the field loses focus, not when it gains it.
		if (!paramBoolean)
			this.activity.formatAmount();
	}
}
