/*
 * Tap on a row's icon area. Menus whose code matches the activity's menuType, or whose level is
 * above 1, go through the discard prompt first; others are opened directly via handleMenuClick
 * with no prompt.
 */
package cn.com.landania.mbank.addmenu;

import android.view.View;

import cn.com.landania.mbank.db.menu.MenuBean;

final class MenuItemClickListener implements View.OnClickListener {

    final MenuAdapter adapter;

    final MenuBean menuBean;

    MenuItemClickListener(MenuAdapter adapter, MenuBean menuBean) {
        this.adapter = adapter;
        this.menuBean = menuBean;
    }

    @Override
    public final void onClick(View v) {
        if (menuBean.getMenuCode().equals(adapter.activity.menuType)
                || menuBean.getMenuLevel() > 1) {
            adapter.activity.showDiscardDialog(menuBean);
        } else {
            adapter.activity.handleMenuClick(menuBean);
        }
    }

}
