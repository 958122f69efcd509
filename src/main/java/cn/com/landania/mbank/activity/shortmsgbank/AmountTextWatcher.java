/*
 * Runs CommonUtil.formatAmountInput on the refund screen's amountEdit from onTextChanged, so it
 * runs on every edit. The before and after callbacks are left empty, and all the work happens in
 * the single onTextChanged hook.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

final class AmountTextWatcher implements TextWatcher {
    final CcBenHangRefundActivity activity;

    AmountTextWatcher(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CommonUtil.formatAmountInput(this.activity.amountEdit);
    }
}
