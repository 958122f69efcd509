/*
 * Stacks the adapter's items vertically; the strip position is currentItem × itemHeight + offset
 * pixels. Every scroll path (a drag in onScroll, and fling and snap frames in scrollStep) goes
 * through doScroll, which clamps that position and rounds it to the nearest item. A drag ends in
 * justify on finger-up; a fling runs frames until the Scroller stops and then justifies. The
 * scrolling, flinging and justifying flags track the phase. onDraw repaints seven recycled item
 * views around the centre.
 */
package cn.com.landania.mbank.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import cn.com.landania.mbank.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：把适配器的条目竖直排成一列，中间一格是当前项，上下两条线标出它。手指拖动或甩动时条目跟着
 * 滚动，松手后停在离中线最近的一项。当前项每变一次通知 OnWheelChangedListener；滚动开始和停稳时通知
 * OnWheelScrollListener；轻点某一项时通知 OnWheelClickedListener。
 */
public class WheelView extends View {

	/** 同时可见的条目数，中间一格为当前项 */
	private static final int VISIBLE_ITEMS = 5;

	/** 条目最小高度（dp） */
	private static final int MIN_ITEM_HEIGHT = 40;

	/** 松手后对齐到最近一项的时长（毫秒） */
	private static final int JUSTIFY_DURATION = 200;

	/**
	 * Colour of the two lines around the centre slot.
	 */
	private static final int LINE_COLOR = 0xFF999999;

	private ArrayWheelAdapter adapter;

	private int currentItem = 0;

	/** 滚动位置相对当前项的偏移（像素），正值表示向后面的条目滚 */
	private int offset = 0;

	/**
	 * Pixel height of one slot; onMeasure recomputes it from item 0, never below minItemHeight.
	 */
	private int itemHeight;

	/**
	 * MIN_ITEM_HEIGHT converted to pixels, e.g. 40 dp at density 2.0 gives 80 px.
	 */
	private int minItemHeight;

	/** 每个可见格子重用的条目视图（上下各多一格，滚动时半露的条目） */
	private View[] itemViews = new View[VISIBLE_ITEMS + 2];

	/** 一次滚动（拖动、甩动、对齐）是否在进行 */
	private boolean scrolling = false;

	/**
	 * True from onFling until scrollStep hands over to justify, so the finger-up that ended the
	 * fling does not justify early.
	 */
	private boolean flinging = false;

	/**
	 * True while scrollStep runs the snap-back, so its last frame calls finishScrolling instead of
	 * justifying again.
	 */
	private boolean justifying = false;

	/**
	 * The Scroller's y on the previous frame, so each frame applies only the difference; set to 0
	 * before each startScroll or fling, since both start at y 0.
	 */
	private int lastScrollerY;

	private Scroller scroller;

	private GestureDetector gestureDetector;

	private Paint linePaint;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// +0.5f rounds to the nearest pixel instead of truncating.
		minItemHeight = (int) (MIN_ITEM_HEIGHT * density + 0.5f);
		itemHeight = minItemHeight;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		// Lines are one dp thick, but never thinner than one pixel.
		linePaint.setStrokeWidth(Math.max(1f, density));
	}

	/**
	 * 换一组条目。当前项下标不变，由调用者随后用 setCurrentItem 选定。
	 */
	public void setViewAdapter(ArrayWheelAdapter viewAdapter) {
		adapter = viewAdapter;
		// A fresh array, so views bound by the previous adapter are never passed back as
		// convertView to the new one.
		offset = 0;
		itemViews = new View[VISIBLE_ITEMS + 2];
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选定第 index 项；超出条目范围时不动。当前项确有改变时通知 OnWheelChangedListener。
	 */
	public void setCurrentItem(int index) {
		// Out-of-range indexes, or no adapter, change nothing, not even offset.
		if (adapter == null || index < 0 || index >= adapter.getItemCount()) {
			return;
		}
		// Drops any partial scroll, so the chosen item sits exactly in the centre slot.
		offset = 0;
		if (index != currentItem) {
			currentItem = index;
			notifyChanged();
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	/**
	 * Listeners receive the index already stored, in the order they were added.
	 */
	private void notifyChanged() {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(currentItem);
		}
	}

	private void startScrolling() {
		// onScroll calls this on every move event; the flag limits it to one notification per
		// scroll.
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted();
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished();
			}
		}
		// Redraws even when no scroll was running.
		invalidate();
	}

	/**
	 * 滚动 delta 像素，不越过第一项和最后一项；离中线最近的一项成为当前项。
	 */
	private void doScroll(int delta) {
		// Item i is centred at position i × itemHeight. E.g. 10 items of 80 px gives max 720; at
		// currentItem 3, offset 20 and delta 30, the position is 290, the index is (290 + 40) / 80
		// = 4, and the offset becomes 290 − 320 = −30.
		int max = (adapter.getItemCount() - 1) * itemHeight;
		int position = currentItem * itemHeight + offset + delta;
		// Clamping stops the first and last items from being pulled past the centre.
		if (position < 0) {
			position = 0;
		} else if (position > max) {
			position = max;
		}
		int index = (position + itemHeight / 2) / itemHeight;
		// After this, offset lies within about half an item on either side of the current item.
		offset = position - index * itemHeight;
		if (index != currentItem) {
			currentItem = index;
			notifyChanged();
		}
		invalidate();
	}

	/** 把偏移滚回 0，让当前项正好停在中间 */
	private void justify() {
		flinging = false;
		// The Scroller runs from 0 to −offset over JUSTIFY_DURATION ms, and the per-frame
		// differences fed to doScroll add up to −offset; e.g. offset −30 scrolls 0 to 30.
		if (offset != 0) {
			justifying = true;
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
			postOnAnimation(scrollStep);
		} else {
			// Already aligned, so the scroll ends at once.
			finishScrolling();
		}
	}

	/** 甩动和对齐的每一帧 */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// computeScrollOffset returns false once the animation is over, but the final y is
			// still applied below.
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Still moving: schedule another frame. Otherwise, a finished snap ends the scroll and
			// a finished fling snaps via justify.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (justifying) {
				justifying = false;
				finishScrolling();
			} else {
				justify();
			}
		}
	};

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch during a fling or snap stops it and its pending frame; scrolling stays true,
			// so a plain tap then justifies on finger-up from where it stopped, and no click
			// fires.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				removeCallbacks(scrollStep);
				justifying = false;
			}
			flinging = false;
			// Returning true claims the gesture, so the detector goes on to report scrolls and
			// flings for it.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is positive when the finger moves up, which moves toward later items.
			doScroll(Math.round(distanceY));
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			flinging = true;
			int position = currentItem * itemHeight + offset;
			int max = (adapter.getItemCount() - 1) * itemHeight;
			lastScrollerY = 0;
			// Limits of −position and max − position keep the fling inside the first and last
			// items; the velocity is negated because an upward fling (negative velocityY) must
			// move toward later items.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -position, max - position);
			postOnAnimation(scrollStep);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if (!scrolling) {
				// The tap's distance from the view's centre is added to the strip position. E.g.
				// itemHeight 80, currentItem 3, offset 0 and a tap 100 px below centre give
				// position 340, so index floor(380 / 80) = 4.
				int position = currentItem * itemHeight + offset + (int) (e.getY() - getHeight() / 2f);
				// floor, not int division, so taps above the first item give −1 and are ignored:
				// position −50 gives floor(−10 / 80) = −1.
				int index = (int) Math.floor((position + itemHeight / 2f) / itemHeight);
				if (index >= 0 && index < adapter.getItemCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(WheelView.this, index);
					}
				}
			}
			return true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed but ignored when the view is disabled or has no items, which also
		// keeps doScroll from running with an empty adapter.
		if (!isEnabled() || adapter == null || adapter.getItemCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A drag ends here on finger-up or cancel; a fling leaves the snap to scrollStep.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scrolling && !flinging) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int itemsWidth = 0;
		if (adapter != null) {
			// The width is the widest item measured unconstrained, reusing slot 0's view as
			// convertView for each item.
			for (int i = 0; i < adapter.getItemCount(); i++) {
				View view = adapter.getView(i, itemViews[0], null);
				itemViews[0] = view;
				view.measure(unspecified, unspecified);
				itemsWidth = Math.max(itemsWidth, view.getMeasuredWidth());
			}
		}
		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = Math.max(itemsWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		// Item 0, measured at the final width, sets the slot height, so wrapped text counts;
		// minItemHeight is the floor.
		itemHeight = minItemHeight;
		if (adapter != null && adapter.getItemCount() > 0) {
			View view = adapter.getView(0, itemViews[0], null);
			itemViews[0] = view;
			int itemWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
			view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), unspecified);
			itemHeight = Math.max(minItemHeight, view.getMeasuredHeight());
		}
		// Five slots plus padding, e.g. 5 × 80 = 400 px, then adjusted by resolveSize to the
		// parent's spec.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		// Top of the centre slot; the two lines are drawn here and one itemHeight below.
		int centerTop = (getHeight() - itemHeight) / 2;
		if (adapter != null && right > left) {
			int widthSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
			// Seven slots, from currentItem − 3 to currentItem + 3; indexes outside the items are
			// skipped, and each slot keeps its own view for reuse.
			int first = currentItem - itemViews.length / 2;
			for (int slot = 0; slot < itemViews.length; slot++) {
				int index = first + slot;
				if (index < 0 || index >= adapter.getItemCount()) {
					continue;
				}
				View view = adapter.getView(index, itemViews[slot], null);
				itemViews[slot] = view;
				view.measure(widthSpec, heightSpec);
				// The item views have no parent, so they are measured and laid out by hand before
				// every draw.
				view.layout(0, 0, right - left, itemHeight);
				canvas.save();
				// Each item sits (index − currentItem) slots from the centre, shifted up by
				// offset; e.g. offset 20 moves every item 20 px up.
				canvas.translate(left, centerTop + (index - currentItem) * itemHeight - offset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		canvas.drawLine(left, centerTop, right, centerTop, linePaint);
		canvas.drawLine(left, centerTop + itemHeight, right, centerTop + itemHeight, linePaint);
	}
}
