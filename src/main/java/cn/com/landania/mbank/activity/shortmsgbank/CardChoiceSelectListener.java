/*
 * Stores the tapped row index of the card dialog in pendingCount, which the confirm listener reads
 * and the next opening preselects.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class CardChoiceSelectListener implements DialogInterface.OnClickListener {
    final CardChoiceClickListener owner;

    CardChoiceSelectListener(CardChoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.pendingCount = which;
    }
}
