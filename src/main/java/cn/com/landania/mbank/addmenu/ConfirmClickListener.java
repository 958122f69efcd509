/*
 * Positive-button handler of the discard dialog: it refreshes the menu cache, opens the tapped
 * menu through handleMenuClick, then finishes AddMenuActivity's current instance and the hosting
 * activity.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

import java.util.List;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UnsaveClickListener parent;

    ConfirmClickListener(UnsaveClickListener unsaveClickListener1) {
        this.parent = unsaveClickListener1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unsaved choices are dropped from the menu cache.
        MenuDao.refreshCache();
        List<MenuBean> menuBeans = parent.adapter.activity.accountMenus;
        // A position past the end of the list is only logged, but both activities are still
        // finished below.
        if (menuBeans != null && menuBeans.size() > parent.position) {
            parent.adapter.activity.handleMenuClick(menuBeans.get(parent.position));
        } else {
            AppLog.error(this.parent.adapter.activity.tag, "MenuBean " + parent.adapter.activity.menuBean.getId() + " is null");
        }
        // Finishing comes after handleMenuClick, so the menu is handled while both screens still
        // exist.
        if (AddMenuActivity.currentActivity != null) {
            AddMenuActivity.currentActivity.finish();
        }
        dialog.cancel();
        parent.adapter.activity.activity.finish();
    }
}
