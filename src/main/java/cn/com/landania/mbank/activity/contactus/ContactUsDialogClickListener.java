/*
 * Handles the positive button of the website confirmation dialog by starting whatever intent the
 * activity holds in webIntent, which handleItemSelected sets just before showing the dialog.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.DialogInterface;

final class ContactUsDialogClickListener implements DialogInterface.OnClickListener
{
    final ContactUsActivity owner;

    ContactUsDialogClickListener( ContactUsActivity activity )
    {
        owner = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        owner.startActivity( owner.webIntent );
    }
}
