/*
 * Handles the account dialog's positive button. It fills cardNoEdit with the row at pendingIndex
 * minus its first character, then drops the first character of every entry.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class AccountChoiceConfirmListener implements DialogInterface.OnClickListener
{
    final AccountChoiceClickListener owner;

    AccountChoiceConfirmListener(AccountChoiceClickListener clickListener)
    {
        owner = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The entry is read before the strip loop runs, while it still carries its mark.
        owner.activity.cardNoEdit.setText(owner.activity.accountList[owner.activity.pendingIndex].substring(1));
        if (owner.activity.accountList.length > 0) {
            for (int i = 0; i < owner.activity.accountList.length; i++) {
                owner.activity.accountList[i] = owner.activity.accountList[i].substring(1);
            }
        }
    }
}
