package cn.com.landania.mbank.example.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.com.landania.mbank.AppLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A grid of square child views that can be scrolled vertically and reordered
 * by dragging an item after a long press.
 */
public class DraggableGridView extends ViewGroup implements View.OnTouchListener, View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * The last child is a fixed trailing item: it is never dragged, removed or used as a reorder
	 * target.
	 */
	protected int touchX = -1;
	protected int touchY = -1;
	private boolean needReorder = true;
	/** 最后一次Y轴移动距离 */
	protected float lastDeltaY = 0;
	/** 拖動元素的序列 */
	protected int dragIndex = -1;
	/** 用來監聽 */
	private AdapterView.OnItemClickListener itemClickListener;
	/** 移动的目标索引 */
	protected int moveTarget = -1;
	/** 屏幕像素密度 */
	protected int screenDensity;
	/** 是否可以点击 */
	protected boolean clickEnabled = true;
	protected Handler handler = new Handler();
	/** 触摸标记 */
	protected boolean touching = false;
	/** 存储新的位置List */
	protected ArrayList newPositions = new ArrayList();
	/** 自定义回调接口 */
	protected SlidingMenuCallback reorderCallback;
	protected View.OnClickListener clickListener;
	private int lastMoveTarget = -1;
	private int lastTarget = -1;
	private int minChildCount = 9;
	/** 定时器一个任务对象 */
	protected Runnable startTask = new AutoScrollRunnable(this);
	protected Runnable settleTask = new DelayedRefreshRunnable(this);
	long lastAnimTime = 0;
	private Context context;
	public static float itemScale = 1.0f;
	public static int animationDuration = 150;

	/**
	 * Create a new draggable grid view
	 * 
	 * @param context
	 *            the hosting activity
	 * @param attrs
	 *            layout attributes
	 */
	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOnTouchListener(this);
		super.setOnClickListener(this);
		setOnLongClickListener(this);
		// Removing first keeps the task from being queued twice.
		handler.removeCallbacks(startTask);
		// 啟動任務,0.5秒後開始
		handler.postAtTime(startTask, SystemClock.uptimeMillis() + 500);
		setChildrenDrawingOrderEnabled(true);
		// 获取屏幕像素密度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenDensity = displayMetrics.densityDpi;
	}

	private static float unsetValue = -1.0f;

	/**
	 * Finds the row or column index for a pixel coordinate along one axis, or
	 * -1 if the coordinate falls into a gap or outside the grid.
	 */
	private int columnAt(int pos) {
		int stride = itemSize + itemGap;
		int countForward = 0;
		pos = pos - itemGap; // skip first gap
		while (pos > 0) {
			if (pos < itemSize) {
				return countForward;
			}
			pos = pos - stride;
			countForward++;
		}
		return -1;
	}

	/**
	 * Turns a 2D touchpoint into a grid position number.
	 * 
	 * @param x
	 *            The touch point's x coordinate.
	 * @param y
	 *            The touch point's y coordinate.
	 * @return A grid position, or -1 if x or y is not valid.
	 */
	private int positionAt(int x, int y) {
		int result = -1;
		int col = columnAt(x);
		// Rows are measured in content coordinates, so the scroll offset is added to y.
		int row = columnAt(scrollOffset + y);
		if (col != -1 && row != -1) {
			int location = col + (row * columnCount);
			// Cells beyond the last child count as empty.
			if (location < getChildCount()) {
				result = location;
			}
		}
		return result;
	}

	/**
	 * Figures out the point of origin for the item at a given location in the
	 * grid.
	 * 
	 * @param location
	 *            Where in the grid to look.
	 * @return The element's origin location.
	 */
	private Point getItemOrigin(int location) {
		// The math required to identify the origin separates out into x and y
		// quite nicely.
		int stepping = itemSize + itemGap;
		// With 4 columns, itemSize 100 and itemGap 10, location 5 gives x = 120 and y = 120 -
		// scrollOffset.
		int x = (location % columnCount) * stepping + itemGap;
		int y = ((location / columnCount) * (stepping)) + itemGap - scrollOffset;
		return new Point(x, y);
	}

	/**
	 * Figures out which grid element the user touched most recently.
	 */
	private int findTouchedPosition() {
		return positionAt(touchX, touchY);
	}

	/**
	 * Records the touch-down position and enables clicking.
	 */
	public final void beginDrag(MotionEvent ev) {
		clickEnabled = true;
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		touching = true;
		// The scroll task stops when the grid is at rest, so each touch starts it again.
		handler.removeCallbacks(startTask);
		handler.post(startTask);
	}

	/**
	 * Lays the children out again at the current scroll offset.
	 */
	static void refresh(DraggableGridView gridView) {
		gridView.onLayout(true, gridView.getLeft(), gridView.getTop(), gridView.getRight(), gridView.getBottom());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(startTask);
	}

	public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Returns whether this event should be handled as a click. This is false
	 * if the user has scrolled the grid.
	 */
	public final boolean isClickEnabled() {
		return clickEnabled;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addView(View child) {
		// Inserts before the last child so the trailing item stays last. With no children the
		// index is -1, which appends.
		int index = getChildCount() - 1;
		AppLog.info("DraggableGridView", "添加图片的位置:" + index);
		super.addView(child, index);
		// Keeps one newPositions entry per child. -1 means the child sits in its own slot.
		newPositions.add(-1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addView(View child, int index) {
		AppLog.info("DraggableGridView", "reorder添加图片的位置:" + index + ",newPositions.size:" + newPositions.size());
		super.addView(child, index);
		newPositions.add(-1);
	}

	/**
	 * Returns the touched grid position; call getChildAt(getTouchedPosition())
	 * to get the View.
	 */
	public final int getTouchedPosition() {
		return findTouchedPosition();
	}

	/**
	 * Handles a move event: drags the held item or scrolls the grid.
	 * 
	 * @param ev
	 *            the motion event that's causing the drag
	 */
	@SuppressWarnings("unchecked")
	public final void onDragMove(MotionEvent ev) {
		// Positive when the finger moves up, which scrolls the content down.
		int deltaY = touchY - (int) ev.getY();
		// 如果dragIndex为-1，表示没有进入拖动动画状态
		if (dragIndex != -1) {
			int curTouchX = (int) ev.getX();
			int curTouchY = (int) ev.getY();

			// The dragged item is drawn at 1.5 times itemSize, centered on the finger.
			int x = curTouchX - itemSize * 3 / 4;
			int y = curTouchY - itemSize * 3 / 4;
			getChildAt(dragIndex).layout(x, y, x + itemSize * 3 / 2, y + itemSize * 3 / 2);

			// check where it intersects in the grid
			// we look for overlaps on both the left and right
			int closestIndex = -1;
			if (columnAt(scrollOffset + curTouchY) != -1) { // see if we're
															// above real grid
				int closestLeft = positionAt(curTouchX - itemSize / 4, curTouchY);
				int closestRight = positionAt(curTouchX + itemSize / 4, curTouchY);
				if (closestLeft == -1 && closestRight == -1) {
					closestIndex = -1;
				} else if (closestLeft == closestRight) {
					closestIndex = -1;
				} else {
					closestIndex = closestRight;
					if (closestIndex < 0) { // off the end of the list
						closestIndex = closestLeft >= 0 ? closestLeft + 1 : -1;
					}
					// The target index is counted with the dragged item taken out of the list.
					if (dragIndex < closestIndex) {
						closestIndex--;
					}
				}
			}
			if (moveTarget != closestIndex && closestIndex != -1) {
				lastTarget = closestIndex;
				int imageSize = getChildCount() - 1;
				AppLog.info("DraggableGridView", "开始移动target:" + closestIndex + ",imageSize:" + imageSize + ",lastMoveTarget:"
						+ lastMoveTarget);
				int reorderTarget;
				// The trailing slot is not a valid target. Dropping onto it keeps the previous
				// target.
				if (-1 != lastMoveTarget && lastMoveTarget != closestIndex && closestIndex == imageSize) {
					reorderTarget = moveTarget = lastMoveTarget;
				} else {
					reorderTarget = closestIndex;
				}
				lastTarget = lastMoveTarget = reorderTarget;
				if (reorderTarget == imageSize) {// 如果数据到底了，不进行处理
					needReorder = false;
				} else {
					needReorder = true;
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						int newPos = i;
						if (i == dragIndex) {
							continue;
						} else if (dragIndex < reorderTarget && i >= dragIndex + 1 && i <= reorderTarget) {
							newPos--;
						} else if (reorderTarget < dragIndex && i >= reorderTarget && i < dragIndex) {
							newPos++;
						}
						// Lay it out

						int oldPos = ((Integer) newPositions.get(i)) != -1 ? ((Integer) newPositions.get(i)) : i;
						AppLog.info("DraggableGridView", "新位置:" + newPos + ",oldPos:" + oldPos);
						if (oldPos != newPos) {
							Point oldXY = getItemOrigin(oldPos);
							Point newXY = getItemOrigin(newPos);
							oldXY = new Point(oldXY.x - child.getLeft(), oldXY.y - child.getTop());
							newXY = new Point(newXY.x - child.getLeft(), newXY.y - child.getTop());
							TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.ABSOLUTE, oldXY.x,
									TranslateAnimation.ABSOLUTE, newXY.x, TranslateAnimation.ABSOLUTE, oldXY.y,
									TranslateAnimation.ABSOLUTE, newXY.y);
							translate.setDuration(DraggableGridView.animationDuration);
							translate.setFillEnabled(true);
							translate.setFillAfter(true);
							child.clearAnimation();
							child.startAnimation(translate);
							newPositions.set(i, newPos);
						}
					}
				}
				moveTarget = reorderTarget;
			}
		} else { // 不是拖动状态，而是滚动条。。
			scrollOffset += deltaY;
			clampScroll();
			// Moves over 2 pixels count as a scroll, so the following click is ignored.
			if (Math.abs(deltaY) > 2) {
				clickEnabled = false;
			}
			onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		}
		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		lastDeltaY = deltaY;
	}

	/**
	 * Ends a drag: reorders the children if needed and puts the dragged item
	 * back into the grid.
	 */
	@SuppressWarnings("unchecked")
	public final boolean endDrag() {
		boolean wasDragging = true;
		if (dragIndex != -1) { // if so, we must be animating
			// Lay the dragged item out in its new position.
			final View dragged = getChildAt(dragIndex);
			if (moveTarget != -1) {
				lastMoveTarget = -1;

				// check if we actually need to reorder
				if (needReorder) {
					AppLog.info("DraggableGridView", "移动后重新排序.");
					if (reorderCallback != null) {
						SlidingMenuCallback callback = reorderCallback;
						int from = dragIndex;
						int to = moveTarget;
						callback.onReorder(from, to);
					}
					// use a special insertion sort
					ArrayList temp = new ArrayList();
					for (int i = 0; i < getChildCount(); i++) {
						getChildAt(i).clearAnimation();
						temp.add(getChildAt(i));
					}
					removeAllViews();
					// Moves the dragged view to moveTarget through adjacent swaps, keeping the
					// other views in order.
					while (dragIndex != moveTarget) {
						// Nothing is moved when the last target was the final slot.
						if (lastTarget == temp.size() - 1) {
							AppLog.info("DraggableGridView", "当移动到最后一个位置，返回。");
							break;
						} else if (moveTarget == temp.size()) {
							// At the end
							temp.add(temp.remove(dragIndex));
							dragIndex = moveTarget;
						} else if (dragIndex < moveTarget) {
							Collections.swap(temp, dragIndex, dragIndex + 1);
							dragIndex++;
						} else if (dragIndex > moveTarget) {
							Collections.swap(temp, dragIndex, dragIndex - 1);
							dragIndex--;
						}
					}
					for (int i = 0; i < temp.size(); i++) {
						newPositions.set(i, -1);
						addView((View) temp.get(i), i);
					}
					lastTarget = -1;
					onLayout(true, getLeft(), getTop(), getRight(), getBottom());
				} else {
					AppLog.info("DraggableGridView", "移动后不重新排序.");
				}
			} else {
				// No target was found, so the item returns to its own cell at normal size.
				Point oldXY = getItemOrigin(dragIndex);
				dragged.layout(oldXY.x, oldXY.y, oldXY.x + itemSize, oldXY.y + itemSize);
			}
			dragged.clearAnimation();
			if (dragged instanceof ImageView) {
				((ImageView) dragged).setAlpha(255);
			}
			moveTarget = -1;
			dragIndex = -1;
		}
		touching = false;
		return dragIndex == -1 ? false : wasDragging;
	}

	/**
	 * Returns the current maximum allowable scroll value
	 */
	protected final int getMaxScroll() {
		int rowCount = (int) Math.ceil(getChildCount() / (double) columnCount);
		int offset = itemGap;
		int height = itemSize * rowCount;

		// 10 children in 4 columns make 3 rows. With itemSize 100 and itemGap 10 this gives 340
		// minus the view height.
		return height + offset * (rowCount + 1) - getHeight();
	}

	protected final void clampScroll() {
		// Overscroll is capped at half the view height. Within 3 pixels of an edge it snaps to the
		// edge.
		final int stretch = 3, overreach = getHeight() / 2;
		int max = getMaxScroll();
		max = Math.max(max, 0);

		if (scrollOffset < -overreach) {
			scrollOffset = -overreach;
			lastDeltaY = 0;
		} else if (scrollOffset > max + overreach) {
			scrollOffset = max + overreach;
			lastDeltaY = 0;
		} else if (scrollOffset < 0) {
			if (scrollOffset >= -stretch) {
				scrollOffset = 0;
			} else if (!touching) {
				// Once the finger is lifted, each call eases back by a third of the overshoot.
				scrollOffset -= scrollOffset / stretch;
			}
		} else if (scrollOffset > max) {
			if (scrollOffset <= max + stretch) {
				scrollOffset = max;
			} else if (!touching) {
				scrollOffset += (max - scrollOffset) / stretch;
			}
		}

		if (scrollOffset < 0) {
			scrollOffset = 0;
		}

		// Fewer than 9 children never scroll.
		if (getChildCount() < minChildCount) {
			scrollOffset = 0;
		}

	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Draws the dragged child last so it stays on top. With 5 children and dragIndex 1 the
		// order is 0, 2, 3, 4, 1.
		if (dragIndex != -1) {
			if (i == childCount - 1) {
				i = dragIndex;
			} else if (i >= dragIndex) {
				i++;
			}
		}
		return i;
	}

	/**
	 * Filter click event
	 */
	@Override
	public void onClick(View v) {
		if (clickEnabled) {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
			if (itemClickListener != null && findTouchedPosition() != -1) {
				// The row, position / columnCount, is passed as the id.
				itemClickListener.onItemClick(null, getChildAt(findTouchedPosition()), findTouchedPosition(), findTouchedPosition()
						/ columnCount);
			}
		}
	}

	protected int columnCount = 4;
	/** 子项边长 */
	protected int itemSize = 0;
	protected int itemGap = 0;
	/** 滑动y坐标 */
	public int scrollOffset = 0;

	/**
	 * Finds each item's grid cell and changes its bounds accordingly.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With width 480 and itemScale 0.8: itemSize 120 becomes 96, and itemGap is (480 - 384) /
		// 5 = 19.
		itemSize = (r - l) / columnCount;
		itemSize = Math.round(itemSize * itemScale);
		itemGap = ((r - l) - (itemSize * columnCount)) / (columnCount + 1);

		for (int i = 0; i < getChildCount(); i++) {
			// The dragged child keeps the bounds set by the drag code, so scrolling does not snap
			// it back.
			if (i == dragIndex) {
				continue;
			}
			View child = getChildAt(i);
			child.setVisibility(View.VISIBLE);
			child.measure(r - l, b - t);
			Point xy = getItemOrigin(i);
			child.layout(xy.x, xy.y, xy.x + itemSize, xy.y + itemSize);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (clickEnabled) {
			int selectedIndex = findTouchedPosition();
			int imageLocation = getChildCount() - 1;
			AppLog.info("DraggableGridView", "长按图片index:" + selectedIndex + ",imageLocation:" + imageLocation);
			// The trailing child and gaps cannot start a drag.
			if (selectedIndex != imageLocation && selectedIndex != -1) {
				dragIndex = selectedIndex;
				AppLog.info("DraggableGridView", "拖动动画。");
				View dragged = getChildAt(dragIndex);
				int oX = getItemOrigin(dragIndex).x + itemSize / 2;
				int oY = getItemOrigin(dragIndex).y + itemSize / 2;
				int x = oX - itemSize * 3 / 4;
				int y = oY - itemSize * 3 / 4;
				dragged.layout(x, y, x + itemSize * 3 / 2, y + itemSize * 3 / 2);

				AnimationSet animationSet = new AnimationSet(true);
				// The view was just laid out at 1.5 times size. Starting the scale at about 2/3
				// shows it at its old size, and it then grows around its center.
				ScaleAnimation scale = new ScaleAnimation(0.667f, 1.0f, 0.667f, 1.0f, itemSize * 3 / 4, itemSize * 3 / 4);
				scale.setDuration(DraggableGridView.animationDuration);
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
				alpha.setDuration(DraggableGridView.animationDuration);
				animationSet.addAnimation(scale);
				animationSet.addAnimation(alpha);
				animationSet.setFillEnabled(true);
				animationSet.setFillAfter(true);
				dragged.clearAnimation();
				dragged.startAnimation(animationSet);

				return true;
			}
		}

		return false;
	}

	/**
	 * Touch events are not consumed here.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		event.getAction();
		// Returning false leaves the view's own click and long-click handling in effect.
		return false;
	}
	
	
	@Override
	public void removeViewAt(int index) {
		try {
			// 最后一个图片位置子项不能够删除
			int ImageLocation = this.getChildCount() - 1;
			// Removes only non-trailing children and keeps newPositions aligned with the children.
			if (index != ImageLocation) {
				super.removeViewAt(index);
				newPositions.remove(index);
			}
		} catch (Exception e) {
			AppLog.info("DraggableGridView", e.getMessage(), e);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is stored rather than installed, so onClick can skip clicks that ended a
		// scroll.
		clickListener = l;
	}

}
