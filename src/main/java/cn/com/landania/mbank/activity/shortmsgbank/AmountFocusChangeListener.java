/*
 * When amountEdit loses focus, the refund amount is reformatted through the activity's
 * formatAmount; gaining focus does nothing.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class AmountFocusChangeListener implements View.OnFocusChangeListener {
    final CcBenHangRefundActivity activity;

    AmountFocusChangeListener(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus) {
            this.activity.formatAmount();
        }

    }
}
