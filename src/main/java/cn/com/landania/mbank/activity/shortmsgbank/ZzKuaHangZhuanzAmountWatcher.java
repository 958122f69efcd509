/*
 * Reformats KhZzAmountEdit through CommonUtil.formatAmountInput on every text change;
 * afterTextChanged and beforeTextChanged are left empty.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

final class ZzKuaHangZhuanzAmountWatcher implements TextWatcher {

	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzAmountWatcher(
			ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		// If the formatter writes text back to the field, that edit fires onTextChanged again.
		CommonUtil.formatAmountInput(this.activity.KhZzAmountEdit);
	}
}
