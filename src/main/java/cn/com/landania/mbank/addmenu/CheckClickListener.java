/*
 * Row-tap handler that flips one menu's checked state: it reads the MenuBean at its captured
 * position from the activity's accountMenus and reports the new state through
 * AddMenuActivity.updateMenuSelection.
 */
package cn.com.landania.mbank.addmenu;

import android.view.View;

import cn.com.landania.mbank.db.menu.MenuBean;

import java.util.List;

final class CheckClickListener implements View.OnClickListener {
    final ViewHolder holder;
    final int position;
    final MenuAdapter2 adapter;

    CheckClickListener(MenuAdapter2 menuAdapter2, int i, ViewHolder vh) {
        this.adapter = menuAdapter2;
        this.position = i;
        this.holder = vh;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens unless the activity's menuBean is set, and the size check drops taps
        // whose captured position no longer exists in the list.
        if (this.adapter.activity.menuBean != null) {
            List<MenuBean> menuBeans = adapter.activity.accountMenus;
            if (menuBeans != null && menuBeans.size() > position) {
                MenuBean menuBean = menuBeans.get(position);
                if (menuBean != null) {
                    String id = menuBean.getMenuId();
                    // Toggle the selection state of the tapped menu
                    if (menuBean.isSelected()) {
                        // The checkbox is set directly so the row shows the change at once; a
                        // later getView sets it again from menuBean.isSelected().
                        this.holder.checkBox.setChecked(false);
                        AddMenuActivity.updateMenuSelection(id, false);
                    } else {
                        this.holder.checkBox.setChecked(true);
                        AddMenuActivity.updateMenuSelection(id, true);
                    }
                }
            }
        }
    }
}
