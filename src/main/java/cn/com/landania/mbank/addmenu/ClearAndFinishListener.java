/*
 * Confirms discarding on the add-menu screen: it drops the static menu and id lists, reloads the
 * cache, finishes the screen and turns off the closing animation.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

import cn.com.landania.mbank.db.menu.MenuDao;

final class ClearAndFinishListener implements DialogInterface.OnClickListener {

    final DiscardClickListener owner;

    ClearAndFinishListener(DiscardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With both lists null, the getters return empty and the save tasks skip them until
        // LoadMenuTask recreates them.
        AddMenuActivity.menuBeans = null;
        AddMenuActivity.menuIds = null;
        // The cached menus were toggled in place, so they are read again from the database.
        MenuDao.refreshCache();
        if (AddMenuActivity.currentActivity != null) {
            dialog.cancel();
            AddMenuActivity.currentActivity.finish();
        }
        // Zero for both resources means no transition animation.
        owner.activity.thisActivity.overridePendingTransition(0, 0);
    }

}
