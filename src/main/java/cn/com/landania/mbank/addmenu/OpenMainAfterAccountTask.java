/*
 * Posted by SaveAccountTask once the writes finish; it hides the loading indicator shown on save,
 * opens MBankMainView and finishes the account screen.
 */
package cn.com.landania.mbank.addmenu;

import android.content.Intent;

import cn.com.landania.mbank.activity.MBankMainView;

final class OpenMainAfterAccountTask implements Runnable {

    final SaveAccountTask owner;

    OpenMainAfterAccountTask(SaveAccountTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.activity.thisActivity.dismissLoading();
        owner.owner.activity.startActivity(new Intent(owner.owner.activity,
                MBankMainView.class));
        owner.owner.activity.finish();
    }

}
