/*
 * Closes the dialog it is attached to, and does nothing else. It is used as the only button of the
 * activity's showAlert dialogs.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final EshopMerchantListActivity activity;

    DismissClickListener(EshopMerchantListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
