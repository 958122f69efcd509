/*
 * Click listener that closes the sliding menu of the fragment's activity, whichever view it is
 * attached to.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;

/** 点击后收起左侧菜单 */
final class LeftMenuClickListener implements View.OnClickListener {
   final LeftMenuFragment fragment;

   LeftMenuClickListener(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      fragment.activity.closeSlidingMenu();
   }
}
