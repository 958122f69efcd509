/*
 * Records the tapped row of the account dialog in pendingIndex, which the confirm listener reads
 * and the next opening preselects.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class AccountChoiceSelectListener implements DialogInterface.OnClickListener
{
    final AccountChoiceClickListener owner;

    AccountChoiceSelectListener(AccountChoiceClickListener clickListener)
    {
        owner = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.pendingIndex = which;
    }
}
