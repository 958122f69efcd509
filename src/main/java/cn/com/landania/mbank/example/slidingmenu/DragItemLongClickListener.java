/*
 * Starts a drag in a DragGridView on long press. It hides the pressed cell, captures its bitmap,
 * records where inside the cell the finger sits, and builds one Rect per adapter item for the rest
 * of the drag. It returns false, so the long click is not reported as handled.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

final class DragItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final DragGridView gridView;

   DragItemLongClickListener(DragGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      DragGridView.onDragStart(gridView);

      // pendingIndex and dropPosition start equal; SwapAnimationListener later swaps the items at
      // these two indices.
      gridView.pendingIndex = position;
      gridView.dropPosition = position;
      gridView.dragView = view;
      gridView.dragView.setVisibility(View.INVISIBLE);
      DragGridView grid = gridView;
      DragGridView gridCopy = gridView;
      grid.dragBitmap = DragGridView.captureViewBitmap(view);
      // Cells are taken to be equal in size: a 480 px grid of 160 px cells has 3 columns, so
      // position 7 is column 1, row 2, with left 160.
      int columnCount = gridView.getWidth() / view.getWidth();
      int col = position % columnCount;
      int row = position / columnCount;
      int left = col * view.getWidth();
      int top = row * view.getHeight();
      gridView.dragOffsetX = gridView.touchX - left;
      gridView.dragOffsetY = gridView.touchY - top;
      int count = gridView.getAdapter().getCount();
      gridView.itemRects = new Rect[count];

      // 记录每个格子在网格中的位置
      for (int i = 0; i < count; i++) {
         int rowPos = i % columnCount * view.getWidth();
         int colPos = i / columnCount * view.getHeight();
         gridView.itemRects[i] = new Rect(rowPos, colPos, rowPos + view.getWidth(),
               colPos + view.getHeight());
      }

      if (gridView.dragCallback != null) {
         DragGridListener callback = gridView.dragCallback;
      }

      return false;
   }
}
