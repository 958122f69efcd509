/*
 * Runnable that calls finishRefresh on the left menu fragment's refreshView when posted.
 */
package cn.com.landania.mbank.example.slidingmenu;

final class LeftMenuReloadRunnable implements Runnable {
   final LeftMenuFragment fragment;

   LeftMenuReloadRunnable(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      fragment.refreshView.finishRefresh();
   }
}
