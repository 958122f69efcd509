/*
 * Runs DraggableGridView.refresh on the given grid when posted, so a refresh can be deferred
 * through a handler.
 */
package cn.com.landania.mbank.example.slidingmenu;

final class DelayedRefreshRunnable implements Runnable {
   final DraggableGridView gridView;

   DelayedRefreshRunnable(DraggableGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final void run() {
      DraggableGridView.refresh(gridView);
   }
}
