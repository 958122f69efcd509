/*
 * Tapping the field opens the app's account keyboard for refundDateEdit on the refund screen,
 * passing 20 through to openAccountKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class CcBenHangRefundSecondClickListener implements View.OnClickListener
{
    final CcBenHangRefundActivity activity;

    CcBenHangRefundSecondClickListener(CcBenHangRefundActivity refundActivity)
    {
        activity = refundActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.context.openAccountKeyboard(activity.refundDateEdit, 20);
    }
}
