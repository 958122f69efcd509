/*
 * Handles the card dialog's positive button. It copies the entry at pendingCount, without its
 * first character, into refundDateEdit, then removes the first character from every cachedAccounts
 * entry.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class CardChoiceConfirmListener implements DialogInterface.OnClickListener {
    final CardChoiceClickListener owner;

    CardChoiceConfirmListener(CardChoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The entry is read before the loop strips the marks.
        this.owner.activity.refundDateEdit.setText(this.owner.activity.cachedAccounts[this.owner.activity.pendingCount].substring(1));
        if(this.owner.activity.cachedAccounts.length > 0) {
            for(int i = 0; i < this.owner.activity.cachedAccounts.length; ++i) {
                this.owner.activity.cachedAccounts[i] = this.owner.activity.cachedAccounts[i].substring(1);
            }
        }

    }
}
