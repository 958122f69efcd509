package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class ZzHangNeiZhuanZhangAmountClickListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAmountClickListener(
			ZzHangNeiZhuanZhangActivity paramZzHangNeiZhuanZhangActivity) {
		this.activity = paramZzHangNeiZhuanZhangActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// The amount keyboard is bound to amountEdit.
		this.activity.context.openDigitKeyboard(this.activity.amountEdit);
	}
}
