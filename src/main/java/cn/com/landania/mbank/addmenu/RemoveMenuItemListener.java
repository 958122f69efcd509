/*
 * Positive button of showDiscardDialog: it reloads the menu cache, opens the chosen menu when
 * there is one, then finishes the add-menu screen with a slide animation.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

final class RemoveMenuItemListener implements DialogInterface.OnClickListener {

    final AddMenuActivity activity;

    final MenuBean menuBean;

    RemoveMenuItemListener(AddMenuActivity activity, MenuBean menuBean) {
        this.activity = activity;
        this.menuBean = menuBean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unsaved choices are dropped from the menu cache.
        MenuDao.refreshCache();
        // menuBean is null when the prompt came from the back key, so only the closing steps run.
        if (menuBean != null) {
            activity.handleMenuClick(menuBean);
        }
        // The dialog is cancelled only when there is a screen to finish.
        if (AddMenuActivity.currentActivity != null) {
            dialog.cancel();
            AddMenuActivity.currentActivity.finish();
        }
        activity.thisActivity.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

}
