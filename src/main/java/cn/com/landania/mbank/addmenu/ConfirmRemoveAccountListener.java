package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

final class ConfirmRemoveAccountListener implements DialogInterface.OnClickListener {

    final DiscardAccountClickListener owner;

    ConfirmRemoveAccountListener(DiscardAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens the account menu first, then closes the add-menu screen and this one.
        owner.activity.handleMenuClick(owner.activity.menuBean);
        if (AddMenuActivity.currentActivity != null) {
            AddMenuActivity.currentActivity.finish();
        }
        dialog.cancel();
        owner.activity.thisActivity.finish();
    }

}
