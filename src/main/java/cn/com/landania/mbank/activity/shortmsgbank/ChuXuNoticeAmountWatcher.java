/*
 * Keeps the amount field formatted while the user types: each text change hands the field to
 * CommonUtil.formatAmountInput, and the before and after callbacks do nothing.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

/**
 * 金额组件TextWatcher
 */
final class ChuXuNoticeAmountWatcher implements TextWatcher {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeAmountWatcher(ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable edit) {
    }

    public final void beforeTextChanged(CharSequence seq, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence seq, int i, int j, int k) {
        CommonUtil.formatAmountInput(activity.amountInput);
    }
}
