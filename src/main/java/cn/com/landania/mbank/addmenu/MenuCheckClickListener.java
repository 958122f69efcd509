/*
 * Row tap on the add-menu list that flips the bean's selection. The checkbox is updated directly,
 * and updateMenuSelection sets the flag on the cached bean and adds or removes its id, so the next
 * tap reads the new state from isSelected.
 */
package cn.com.landania.mbank.addmenu;

import android.view.View;

import cn.com.landania.mbank.db.menu.MenuBean;

final class MenuCheckClickListener implements View.OnClickListener {

    final MenuAdapter adapter;

    final MenuBean menuBean;

    final MenuViewHolder holder;

    MenuCheckClickListener(MenuAdapter adapter, MenuBean menuBean,
            MenuViewHolder holder) {
        this.adapter = adapter;
        this.menuBean = menuBean;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (menuBean.isSelected()) {
            holder.checkBox.setChecked(false);
            AddMenuActivity.updateMenuSelection(menuBean.getMenuId(), false);
        } else {
            holder.checkBox.setChecked(true);
            AddMenuActivity.updateMenuSelection(menuBean.getMenuId(), true);
        }
    }

}
