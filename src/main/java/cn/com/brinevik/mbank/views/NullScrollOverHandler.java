/*
 * Implements ScrollOverHandler as a do-nothing handler: every edge query and both touch hooks
 * return false, so it never reports an edge or consumes a touch event.
 */
package cn.com.brinevik.mbank.views;

import android.view.MotionEvent;

final class NullScrollOverHandler implements ScrollOverHandler {
	final ScrollOverListViewHasHead listView;

	NullScrollOverHandler(final ScrollOverListViewHasHead listView) {
		this.listView = listView;
	}

	@Override
	public final boolean isBottomReached() {
		return false;
	}

	@Override
	public final boolean isTopReached() {
		return false;
	}

	@Override
	public final boolean onInterceptTouch(MotionEvent event) {
		return false;
	}

	@Override
	public final boolean onTouchOverscroll(MotionEvent event) {
		return false;
	}
}
