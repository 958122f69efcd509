/*
 * Places the children side by side, each as wide as the container, and pages between them by
 * scrolling its own content horizontally. Dragging scrolls the content directly. On release, a
 * fast fling moves one page and a slow release snaps to the nearest page, animated by a Scroller
 * that computeScroll advances frame by frame. currentScreen is the one page index shared by
 * layout, touch and snapping, and both listeners receive it only when it changes.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：每个子视图占一整屏，左右滑动翻页；翻页后通知页码指示（OffsetListener）和
 * 当前页（PositionListener）
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Fling threshold in pixels per second, compared with the velocity computed over 1000 ms on
	 * release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private final Scroller scroller;
	/**
	 * Horizontal distance a finger must travel before the gesture is taken from the children.
	 */
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private int currentScreen = 0;
	private float lastMotionX;
	private boolean dragging;
	private OffsetListener pageListener;
	private PositionListener positionListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	// 页码指示
	public void setPageListener(OffsetListener listener) {
		pageListener = listener;
	}

	// 当前页
	public void setPositionListener(PositionListener listener) {
		positionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is given exactly the container's width; its height uses the parent's spec
			// as given.
			child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		// With an exact height the size from super stands; otherwise the container takes its
		// tallest child's height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A GONE child takes no page slot, so the next visible child moves into its place.
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// Reapplies the page offset after every layout, so a width change keeps the same page in
		// view.
		scrollTo(currentScreen * width, 0);
	}

	// 滚动到离当前位置最近的一页
	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Adding half a width rounds to the nearest page: with width 1080, scrollX 1700 gives
			// (1700+540)/1080 = 2 and scrollX 1500 gives 1.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		// Clamps the index to the child range, so -1 goes to page 0 and an index past the end goes
		// to the last page; with no children it becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The animation takes two milliseconds per pixel, so a 540-pixel move lasts 1080 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		// The listeners fire once per page change, at the start of the animation; snapping back to
		// the same page notifies no one.
		boolean changed = whichScreen != currentScreen;
		currentScreen = whichScreen;
		invalidate();
		if (changed) {
			if (pageListener != null) {
				pageListener.onOffset(currentScreen);
			}
			if (positionListener != null) {
				positionListener.onPosition(currentScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current position and asks for another draw until the
		// Scroller reports it is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch that lands while a snap is still animating is taken at once, so the user can
			// catch the page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance is checked; vertical movement never takes the gesture.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				// Stops the animation where it is, so the drag continues from the current offset.
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger right gives a negative delta and shows the content to the left. No
			// bounds are applied, so a drag can go past the first or last page until release snaps
			// it back.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a rightward fling, which goes to the previous page. A fling
			// at the first or last page falls through to snapToDestination.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			// Recycled and set to null so the next gesture obtains a fresh tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
