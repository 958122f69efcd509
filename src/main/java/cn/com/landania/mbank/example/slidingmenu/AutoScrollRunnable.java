/*
 * Drives a DraggableGridView's scroll on a 25 ms tick. While an item is dragged near the top or
 * bottom edge, it moves scrollOffset by 20 pixels per tick. Otherwise it continues a released
 * fling by adding lastDeltaY and then decaying it. Each tick clamps the offset and lays the grid
 * out again.
 */
package cn.com.landania.mbank.example.slidingmenu;

final class AutoScrollRunnable implements Runnable {
   final DraggableGridView gridView;

   AutoScrollRunnable(DraggableGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final void run() {
      if (gridView.dragIndex != -1) {
         // The edge zone is three item gaps deep: with itemGap 10, touchY below 30 scrolls up, and
         // touchY within 30 of the view's height scrolls down.
         if (gridView.touchY < gridView.itemGap * 3 && gridView.scrollOffset > 0) {
            gridView.scrollOffset -= 20;
         } else if (gridView.touchY > gridView.getBottom() - gridView.getTop() - gridView.itemGap * 3
               && gridView.scrollOffset < gridView.getMaxScroll()) {
            gridView.scrollOffset += 20;
         }
      } else if (gridView.lastDeltaY != 0.0F && !gridView.touching) {
         gridView.scrollOffset = (int) (gridView.scrollOffset + gridView.lastDeltaY);
         gridView.lastDeltaY *= DraggableGridView.itemScale;
         // Ends the fling once a step would move less than a quarter pixel, so the tick can stop
         // reposting.
         if (Math.abs(gridView.lastDeltaY) < 0.25D) {
            gridView.lastDeltaY = 0.0F;
         }
      }

      gridView.clampScroll();
      gridView.onLayout(true, gridView.getLeft(), gridView.getTop(), gridView.getRight(), gridView.getBottom());
      // Reposts itself every 25 ms while an item is dragged, a finger is down, a fling is running
      // or the grid is still over-scrolled; beginDrag starts it again.
      if (gridView.dragIndex != -1 || gridView.touching || gridView.lastDeltaY != 0.0F
            || gridView.scrollOffset > Math.max(gridView.getMaxScroll(), 0)) {
         gridView.handler.postDelayed(this, 25L);
      }
   }
}
