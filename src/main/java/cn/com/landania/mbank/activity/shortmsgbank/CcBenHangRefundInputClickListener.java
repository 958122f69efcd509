/*
 * Tapping the field opens the plain numeric keyboard for cardNoEdit on the refund screen, passing
 * 4 through to openPlainNumKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class CcBenHangRefundInputClickListener implements View.OnClickListener
{
    final CcBenHangRefundActivity activity;

    CcBenHangRefundInputClickListener(CcBenHangRefundActivity refundActivity)
    {
        activity = refundActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.context.openPlainNumKeyboard(activity.cardNoEdit, 4);
    }
}
