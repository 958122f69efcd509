package cn.com.landania.mbank.activity.shortmsgbank;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

/**
 * Reformats the amount on every text change. Before and after hooks do nothing.
 */
final class ZzHangNeiZhuanZhangAmountWatcher implements TextWatcher {
	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangAmountWatcher(ZzHangNeiZhuanZhangActivity paramZzHangNeiZhuanZhangActivity) {
		this.activity = paramZzHangNeiZhuanZhangActivity;
		
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// This runs per keystroke, in addition to the blur and submit formatting.
		CommonUtil.formatAmountInput(this.activity.amountEdit);
	}
}
