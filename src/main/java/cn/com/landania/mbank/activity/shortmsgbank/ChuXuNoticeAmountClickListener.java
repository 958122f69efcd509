/*
 * Tapping the amount field opens the activity's digit keyboard attached to that same field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额组件OnClickListener
 */
final class ChuXuNoticeAmountClickListener implements View.OnClickListener {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeAmountClickListener(ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.context.openDigitKeyboard(activity.amountInput);
    }
}
