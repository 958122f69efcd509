package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangFocusListener implements
		View.OnFocusChangeListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangFocusListener(
			ZzHangNeiZhuanZhangActivity paramZzHangNeiZhuanZhangActivity) {
		this.activity = paramZzHangNeiZhuanZhangActivity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean) {
		// The amount is reformatted only when the field loses focus, not when it gains it.
		if (!paramBoolean)
			this.activity.formatAmount();
	}
}
