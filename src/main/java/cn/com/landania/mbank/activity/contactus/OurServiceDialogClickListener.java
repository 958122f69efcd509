/*
 * Handles the positive button of the service confirmation dialog by starting the intent given at
 * construction. That intent is the dial or browser intent OurServiceItemClickListener built for
 * the tapped row.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.DialogInterface;
import android.content.Intent;

final class OurServiceDialogClickListener implements DialogInterface.OnClickListener
{
    final OurServiceActivity owner;
    final Intent intent;

    OurServiceDialogClickListener( OurServiceActivity activity, Intent intent )
    {
        owner = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick( DialogInterface v, int which )
    {
        owner.startActivity( intent );
    }
}
