/*
 * Finishes one swap step in a DragGridView when its animation ends. It swaps the two items in the
 * backing list, refreshes the adapter and reports the move to the listener. A hidden placeholder
 * then stands in for the dragged cell.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.BaseAdapter;

import java.util.Collections;

final class SwapAnimationListener implements Animation.AnimationListener {
   final DragGridView gridView;
   final View animatedView;

   SwapAnimationListener(DragGridView gridView, View animatedView) {
      this.gridView = gridView;
      this.animatedView = animatedView;
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      animatedView.clearAnimation();
      Collections.swap(gridView.items, gridView.pendingIndex, gridView.dropPosition);
      ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
      if (gridView.dragCallback != null) {
         DragGridListener callback = gridView.dragCallback;
         int from = gridView.pendingIndex;
         int to = gridView.dropPosition;
         callback.onReorder(from, to);
      }

      if (gridView.dragView != null) {
         gridView.dragView.setVisibility(View.VISIBLE);
         View placeholder;
         // Above API 10 the animated view itself becomes the hidden placeholder. Older versions
         // count back from the last child: 9 children and dropPosition 2 give child 6.
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            placeholder = animatedView;
            placeholder.setVisibility(View.INVISIBLE);
            gridView.dragView = placeholder;
         } else {
            placeholder = gridView.getChildAt(gridView.getChildCount() - gridView.dropPosition - 1);
            placeholder.setVisibility(View.INVISIBLE);
            gridView.dragView = placeholder;
         }

         // pendingIndex follows the item to its new cell, so the next swap starts from there.
         gridView.pendingIndex = gridView.dropPosition;
      }
   }
}
