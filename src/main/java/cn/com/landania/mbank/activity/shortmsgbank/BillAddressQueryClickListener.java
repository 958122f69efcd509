/*
 * Tapping the field opens the plain numeric keyboard for accountEdit on
 * CcBillAddressQueryActivity, passing 4 through to openPlainNumKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class BillAddressQueryClickListener implements View.OnClickListener
{
    final CcBillAddressQueryActivity activity;

    BillAddressQueryClickListener(CcBillAddressQueryActivity queryActivity)
    {
        activity = queryActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.context.openPlainNumKeyboard(activity.accountEdit, 4);
    }
}
