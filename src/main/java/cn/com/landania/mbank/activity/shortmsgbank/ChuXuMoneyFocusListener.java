/*
 * When the amount field loses focus, the amount is reformatted through the activity's
 * formatAmount; gaining focus does nothing.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额组件Listener
 */
final class ChuXuMoneyFocusListener implements View.OnFocusChangeListener {
    final ChuXuMoneyToMoneyActivity activity;

    ChuXuMoneyFocusListener(ChuXuMoneyToMoneyActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean focus) {
        if (!focus) {
            activity.formatAmount();
        }
    }
}
