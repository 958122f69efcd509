/*
 * Timer task that logs the grid's dropPosition and then moves the dragged item there through
 * DragGridView.moveToDropPosition; it runs on the Timer's thread.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.AppLog;

import java.util.TimerTask;

final class DragGridTimerTask extends TimerTask {
   final DragGridView gridView;

   DragGridTimerTask(DragGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final void run() {
      AppLog.debug("DragGridView", "move to position " + gridView.dropPosition);
      DragGridView.moveToDropPosition(gridView);
   }
}
