/*
 * Lets a grid item be dragged as a floating bitmap and swapped with the item it is dropped over.
 * The constructors register a long-click listener, and onDragStart clears normalMode, after which
 * onInterceptTouchEvent claims every touch. On each move, onTouchEvent tests the dragged image's
 * centre against itemRects and restarts a 300 ms timer when a new cell is entered.
 * moveToDropPosition posts the swap to the UI thread, and animateSwap slides the drop item toward
 * dragView. ACTION_UP ends the drag and restores normal mode.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import cn.com.landania.mbank.AppLog;

import java.util.List;
import java.util.Timer;

public class DragGridView extends GridView {
	Bitmap dragBitmap;
	View dragView;
	int touchX;
	int touchY;
	Rect[] itemRects;
	List items;
	/**
	 * True passes touches straight to GridView; false means a drag is in progress.
	 */
	boolean normalMode = true;
	int dragOffsetX;
	int dragOffsetY;
	int pendingIndex;
	int dropPosition;
	DragGridListener dragCallback;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerLongClick();
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerLongClick();
	}

	public static Bitmap captureViewBitmap(View view) {
		view.clearFocus();
		view.setPressed(false);

		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		// A zero background colour gives a transparent cache, and a cache built with another
		// colour is destroyed below so that it is rebuilt.
		view.setDrawingCacheBackgroundColor(0);

		if (color != 0) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			view.setWillNotCacheDrawing(willNotCache);
			view.setDrawingCacheBackgroundColor(color);
			return null;
		}

		// Copies the cache, so the returned bitmap outlives the destroyDrawingCache call just
		// below.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	/**
	 * 长按开始拖动：之后的触摸事件都由本控件处理
	 */
	static void onDragStart(DragGridView gridView) {
		gridView.normalMode = false;
	}

	/**
	 * 计时器线程调用：在界面线程执行落点子项的交换动画
	 */
	static void moveToDropPosition(DragGridView gridView) {
		gridView.post(new SwapRunnable(gridView));
	}

	/**
	 * 适配器背后的数据列表：交换动画结束时在这里交换两项，再刷新适配器
	 */
	public void setItems(List items) {
		this.items = items;
	}

	private void registerLongClick() {
		setOnItemLongClickListener(new DragItemLongClickListener(this));
	}

	/**
	 * 将落点位置的子项以动画移到拖动子项所在的位置
	 */
	void animateSwap() {
		try {
			// Requires drag mode and a drop index below items.size() - 1, so with 9 items only
			// positions 0 to 7 animate.
			if (!normalMode && dropPosition >= 0 && dropPosition < items.size() - 1) {
				View target = getChildAt(dropPosition);
				if (target != null && dragView != null) {
					// Shifts the target by the gap between its corner and dragView's corner; for
					// example, lefts of 50 and 200 give a 150 px shift to the right.
					TranslateAnimation animation = new TranslateAnimation(0.0f, dragView.getLeft() - target.getLeft(),
							0.0f, dragView.getTop() - target.getTop());
					animation.setFillAfter(true);
					animation.setDuration(300);
					target.setAnimation(animation);
					animation.setAnimationListener(new SwapAnimationListener(this, target));
				} else {
					AppLog.debug("DragGridView", "擦尼玛  出现空了  干！！！");
				}
			}
		} catch (NullPointerException e) {
			AppLog.error("DragGridView", "空指针异常..." + e);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		if (dragBitmap == null || dragBitmap.isRecycled()) {
			return;
		}

		// Keeps the grab point under the finger, so a touch at 300 with an offset of 40 draws the
		// bitmap at 260.
		int l = touchX - dragOffsetX;
		int t = touchY - dragOffsetY;

		canvas.drawBitmap(dragBitmap, l, t, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		if (!normalMode) {
			// While dragging, child views never see the gesture and it goes to onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private Timer swapTimer;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();

		if (normalMode) {
			return super.onTouchEvent(ev);
		}

		int action = ev.getAction();

		switch (action) {

		case MotionEvent.ACTION_MOVE:
			// Centre of the dragged image, so a touch at 300 with offset 40 and width 120 gives
			// 320.
			int midX = touchX - dragOffsetX + dragView.getWidth() / 2;
			int midY = touchY - dragOffsetY + dragView.getHeight() / 2;

			for (int i = 0; i < itemRects.length; i++) {
				// Skipping the current cell keeps the timer from restarting while the centre stays
				// inside it.
				if (dropPosition == i) {
					continue;
				}

				Rect itemRect = itemRects[i];
				// 判断拖动块的中心点是否在一个滑动块的区域内，如果当前点的区域没有变化，不做任何处理
				boolean inContainer = (midX >= itemRect.left && midX <= itemRect.right)
						&& (midY >= itemRect.top && midY <= itemRect.bottom);

				if (inContainer) {
					dropPosition = i;
					// Only the most recently entered cell keeps a pending swap, which fires 300 ms
					// after the centre enters it.
					if (swapTimer != null) {
						swapTimer.cancel();
						swapTimer = null;
					}
					swapTimer = new Timer();
					swapTimer.schedule(new DragGridTimerTask(this), 300);
				}
			}

			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			dragView.setVisibility(View.VISIBLE);

			dragView = null;
			normalMode = true;
			if (swapTimer != null) {
				swapTimer.cancel();
				swapTimer = null;
			}

			// A recycled bitmap makes draw skip the overlay.
			if (dragBitmap != null && !dragBitmap.isRecycled()) {
				dragBitmap.recycle();
			}

			invalidate();
			break;
		}
		return super.onTouchEvent(ev);
	}
}
