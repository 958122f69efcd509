package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

import cn.com.landania.mbank.db.menu.MenuDao;

final class ConfirmRemoveAccountListener implements DialogInterface.OnClickListener {

    final DiscardAccountClickListener owner;

    ConfirmRemoveAccountListener(DiscardAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens the account menu first, then closes the add-menu screen and this one.
        // Unsaved choices are dropped from the menu cache.
        MenuDao.refreshCache();
        owner.activity.handleMenuClick(owner.activity.menuBean);
        if (AddMenuActivity.currentActivity != null) {
            AddMenuActivity.currentActivity.finish();
        }
        dialog.cancel();
        owner.activity.thisActivity.finish();
    }

}
