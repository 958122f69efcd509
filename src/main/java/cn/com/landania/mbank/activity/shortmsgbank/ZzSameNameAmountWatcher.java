/*
 * Of the three TextWatcher callbacks only onTextChanged acts: each edit passes the activity's
 * amountEdit to CommonUtil.formatAmountInput, while the other two stay empty.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

/**
 * 金额组件TextWatcher: limits the amount text on every change.
 */
final class ZzSameNameAmountWatcher implements TextWatcher {
    final ZzSameNameActivity activity;

    ZzSameNameAmountWatcher(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable edit) {
    }

    public final void beforeTextChanged(CharSequence seq, int i, int j, int k) {
    }

    /**
     * The sequence and index arguments are ignored, because the whole field is handed over on
     * every change.
     */
    public final void onTextChanged(CharSequence seq, int i, int j, int k) {
        CommonUtil.formatAmountInput(activity.amountEdit);
    }
}
