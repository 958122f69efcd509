/*
 * Tapping the refund screen's amount field opens the app's digit keyboard bound to amountEdit.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class AmountFieldClickListener implements View.OnClickListener {
    final CcBenHangRefundActivity activity;

    AmountFieldClickListener(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.context.openDigitKeyboard(this.activity.amountEdit);
    }
}
