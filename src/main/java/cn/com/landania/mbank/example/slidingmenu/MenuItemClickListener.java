/*
 * Opens the tapped menu entry. The position indexes the fragment's menuItems directly, so that
 * list must follow the adapter's order, and the bean goes to handleMenuClick.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.db.menu.MenuBean;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
   final LeftMenuFragment fragment;

   MenuItemClickListener(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      MenuBean bean = (MenuBean) this.fragment.menuItems.get(position);
      this.fragment.activity.handleMenuClick(bean);
   }
}
