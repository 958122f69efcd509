package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

final class CardChoiceConfirmListener implements DialogInterface.OnClickListener {
    final CardChoiceClickListener owner;

    CardChoiceConfirmListener(CardChoiceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // substring(1) drops the first character of the chosen entry before it is written.
        this.owner.activity.refundDateEdit.setText(this.owner.activity.cachedAccounts[this.owner.activity.pendingCount].substring(1));
        if(this.owner.activity.accountList.length > 0) {
            for(int i = 0; i < this.owner.activity.accountList.length; ++i) {
                this.owner.activity.accountList[i] = this.owner.activity.accountList[i].substring(1);
            }
        }

    }
}
