/*
 * Dialog callback for the logout confirmation: the positive button logs out through the creating
 * click listener's fragment; the negative button does nothing.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.cache.DialogCallback;

final class LogoutConfirmListener implements DialogCallback {
   final LogoutClickListener parent;

   LogoutConfirmListener(LogoutClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void positiveClick() {
      parent.fragment.logout();
   }

   @Override
   public final void negativeClick() {
   }
}
