/*
 * Pairs with LogoutConfirmListener, which reaches the fragment back through this listener's
 * fragment field; nothing is logged out until the dialog calls back.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.DialogUtil;

/** 退出点击：弹出确认框，确认后执行 fragment.logout()。 */
final class LogoutClickListener implements View.OnClickListener {
   final RightFragment fragment;

   LogoutClickListener(RightFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      DialogUtil.showMessageWithCallback(fragment.activity, R.string.logout_confirm, new LogoutConfirmListener(this));
   }
}
