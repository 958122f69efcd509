/*
 * Runnable holding a DragGridView; run calls its animateSwap, so the swap animation can be posted
 * and played later.
 */
package cn.com.landania.mbank.example.slidingmenu;

/**
 * 在界面线程执行 DragGridView 的落点交换动画。
 */
final class SwapRunnable implements Runnable {
   final DragGridView gridView;

   SwapRunnable(DragGridView gridView) {
      this.gridView = gridView;
   }

   @Override
   public final void run() {
      gridView.animateSwap();
   }
}
