/*
 * Detects overscroll on a list. Each touch is first offered to a pluggable ScrollOverHandler,
 * which may consume it when the list is already at its top and the finger keeps pulling down, or
 * at its bottom and the finger keeps pushing up. Any event the handler does not consume falls
 * through to normal ListView scrolling. Until setScrollOverHandler is called, a
 * NullScrollOverHandler is used.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可感知滑到顶部/底部的ListView（PullDownViewHasHead 内部使用）：
 * 把按下、移动和到顶下拉、到底上拉交给 ScrollOverHandler 处理。
 */
public class ScrollOverListViewHasHead extends ListView {

	/** 列表滑到最后一条且继续上拉时置为true，由 ScrollOverHandler 清除 */
	public static boolean bottomReached = false;

	private ScrollOverHandler scrollOverHandler = new NullScrollOverHandler(this);
	private int lastY;

	public ScrollOverListViewHasHead(Context context) {
		super(context);
	}

	public void setScrollOverHandler(ScrollOverHandler handler) {
		this.scrollOverHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			if (scrollOverHandler.onInterceptTouch(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			final int childCount = getChildCount();
			if (childCount == 0) {
				break;
			}
			// Raw screen Y is used, and lastY is refreshed on every path, so deltaY is the
			// movement since the previous event; it is positive when the finger moves down.
			final int deltaY = y - lastY;
			if (scrollOverHandler.onTouchOverscroll(ev)) {
				lastY = y;
				return true;
			}
			// 到顶部继续下拉
			if (getFirstVisiblePosition() <= 0
					&& getChildAt(0).getTop() >= getListPaddingTop() && deltaY > 0) {
				if (scrollOverHandler.isTopReached()) {
					lastY = y;
					return true;
				}
			}
			// 到底部继续上拉
			if (getFirstVisiblePosition() + childCount >= getCount()
					&& getChildAt(childCount - 1).getBottom() <= getHeight() - getPaddingBottom()
					&& deltaY < 0) {
				// The flag is set before the handler is asked, so this static flag shared by all
				// instances stays true even when the handler declines; onRefreshComplete clears
				// it.
				bottomReached = true;
				if (scrollOverHandler.isBottomReached()) {
					lastY = y;
					return true;
				}
			}
			break;
		}
		default:
			break;
		}
		lastY = y;
		return super.onTouchEvent(ev);
	}

	/** 刷新完成：清除到底标记并重绘各行 */
	public void onRefreshComplete() {
		bottomReached = false;
		invalidateViews();
	}
}
