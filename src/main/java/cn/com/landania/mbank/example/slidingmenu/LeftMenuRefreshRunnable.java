/*
 * Runnable that reloads the left menu fragment's menu when posted.
 */
package cn.com.landania.mbank.example.slidingmenu;

final class LeftMenuRefreshRunnable implements Runnable {
   final LeftMenuFragment fragment;

   LeftMenuRefreshRunnable(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      this.fragment.reloadMenu();
   }
}
