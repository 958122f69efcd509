package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

/** 点击后按菜单编号 "1MO12000" 查找菜单并打开。 */
final class ServiceMenuClickListener implements View.OnClickListener {
   final RightFragment fragment;

   ServiceMenuClickListener(RightFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // The menu code is fixed; nothing opens when the menu table does not hold it.
      MenuBean bean = MenuDao.findMenu("1MO12000");
      if (bean != null) {
         fragment.activity.handleMenuClick(bean);
      }
   }
}
