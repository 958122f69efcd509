/*
 * Stacks a full-width content view over one or two menu views and slides the content sideways with
 * translationX to reveal a menu. One float, offset, is the content's shift and drives everything:
 * applyOffset moves the content, shows only the menu on the exposed side, shifts that menu by the
 * parallax scale and triggers the redraw that paints the edge shadow and fade. moveTo sets state
 * at once, fires the opening listeners, then animates offset to the target and fires the opened or
 * close listeners when it lands. Touch handling turns horizontal drags into offset changes, and
 * settle picks a state on release.
 */
package cn.com.brinevik.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单控件: 内容视图在上层，主菜单(默认在左)和次菜单(在右)在下层。
 * 打开菜单时内容视图横向滑开，露出下面的菜单；点内容露出的部分或往回拖动则收起。
 */
public class SlidingMenu extends ViewGroup {

	/** 主菜单在左 */
	public static final int LEFT = 0;
	/** 主菜单在右 */
	public static final int RIGHT = 1;
	/** 主菜单在左，次菜单在右 */
	public static final int LEFT_RIGHT = 2;

	/** 只能从屏幕边缘拖出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 全屏任意位置拖出菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 不能拖出菜单 */
	public static final int TOUCHMODE_NONE = 2;

	/**
	 * States; state holds the last requested target and is set as soon as moveTo starts, so
	 * isMenuShowing is already true while the opening animation runs.
	 */
	private static final int SHOW_CONTENT = 0;
	private static final int SHOW_MENU = 1;
	private static final int SHOW_SECONDARY = 2;

	/**
	 * Length of every open or close animation, in milliseconds.
	 */
	private static final int ANIM_DURATION = 250;

	private View content;
	private View menu;
	private View secondaryMenu;

	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	/**
	 * Width the content keeps visible while a menu is open; at the default 0 a menu is as wide as
	 * this view.
	 */
	private int behindOffset;
	/**
	 * How far a barely open menu sits pushed outward, as a share of its width; with menu width
	 * 600, 0.33 puts it 198 px out, and it slides to 0 as the menu opens fully.
	 */
	private float scrollScale = 0.33f;
	private boolean fadeEnabled = true;
	/**
	 * Strongest alpha share of the black veil over a menu, reached near closed; it fades to none
	 * at full open.
	 */
	private float fadeDegree = 0.33f;
	private Drawable shadow;
	private int shadowWidth;
	private boolean secondaryShadow;

	/** 内容视图的横向位移: 大于0露出左侧菜单，小于0露出右侧菜单 */
	private float offset;
	private int state = SHOW_CONTENT;
	/**
	 * Running open or close animation, null when idle; cleared by cancel in moveTo and drag, and
	 * by its own end.
	 */
	private ValueAnimator animator;

	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	/**
	 * Edge zone for TOUCHMODE_MARGIN: 48 dp in pixels, 96 px at density 2.
	 */
	private final int marginWidth;
	private float downX;
	private float downY;
	/**
	 * Offset at ACTION_DOWN; drag adds the total finger travel to it rather than summing steps.
	 */
	private float downOffset;
	/** 拖动的是哪一侧: 1 左侧菜单, -1 右侧菜单 */
	private float dragSide;
	/**
	 * True from the move that passes startDrag until UP or CANCEL; while set, onLayout leaves
	 * offset alone.
	 */
	private boolean dragging;

	/**
	 * Multi-subscriber lists filled by addListener; callbacks run over copies, so a listener may
	 * register another during its own call.
	 */
	private final List<OnCloseListener> closeListeners = new ArrayList<OnCloseListener>();
	private final List<OnOpenListener> openListeners = new ArrayList<OnOpenListener>();
	private final List<OnOpenedListener> openedListeners = new ArrayList<OnOpenedListener>();
	private final List<OnSecondaryOpenListener> secondaryOpenListeners = new ArrayList<OnSecondaryOpenListener>();
	/**
	 * Single-slot listeners kept beside the lists; each setter replaces the previous one.
	 */
	private OnSecondaryOpenListener onOpenListener;
	private OnCloseListener onCloseListener;
	private OnSlidingMenuCloseListener slidingMenuCloseListener;

	public SlidingMenu(Context context) {
		super(context);
		fadePaint.setColor(Color.BLACK);
		// Minimum travel in pixels before a move counts as a drag, see startDrag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	/** 设置内容视图 */
	public void setContent(View view) {
		// Only one content child is kept: the old one is detached before the new one is added.
		if (content != null) {
			removeView(content);
		}
		content = view;
		// Added last, so it draws above the menus, which go in at index 0.
		addView(content);
	}

	/** 设置主菜单视图 */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// 菜单放在内容视图下面
		addView(menu, 0);
		// Resets visibility, so the new menu stays hidden unless its side is already exposed.
		applyOffset();
	}

	/** 设置次菜单视图(LEFT_RIGHT 模式下在右侧) */
	public void setSecondaryMenu(View view) {
		if (secondaryMenu != null) {
			removeView(secondaryMenu);
		}
		secondaryMenu = view;
		addView(secondaryMenu, 0);
		// The secondary view is only used in LEFT_RIGHT mode, see menuOf.
		applyOffset();
	}

	/** 设置模式: LEFT, RIGHT, LEFT_RIGHT */
	public void setMode(int mode) {
		this.mode = mode;
		// Mode moves the main menu between sides, so layout reruns; onLayout then snaps offset to
		// the current state.
		requestLayout();
	}

	/** 菜单随内容滚动的比例，0 表示菜单不动 */
	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
		applyOffset();
	}

	/** 菜单打开时内容视图仍露出的宽度，菜单宽度 = 控件宽度 - 该值 */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		// Menu width derives from this value, so children are measured again.
		requestLayout();
	}

	/** 菜单渐入渐出的程度(0..1) */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		invalidate();
	}

	/** 直接显示内容(不带动画) */
	public void showContent() {
		// Jumps without animation; close listeners still fire if a menu was open.
		moveTo(SHOW_CONTENT, false);
	}

	/** 触摸模式: TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN, TOUCHMODE_NONE */
	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	/** 触摸模式，同 setTouchModeAbove(int) */
	public void setTouchMode(int touchMode) {
		setTouchModeAbove(touchMode);
	}

	/** 内容视图边缘的阴影图片 */
	public void setShadowDrawable(int resId) {
		// drawShadow skips drawing until setShadowWidth gives a positive width.
		shadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	/** 是否渐入渐出 */
	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		invalidate();
	}

	/** 阴影宽度 */
	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	/** 次菜单(右侧)也用主菜单的阴影，左右翻转后画在内容右边缘 */
	public void setSecondaryShadow() {
		secondaryShadow = true;
		invalidate();
	}

	/** 主菜单是否打开 */
	public boolean isMenuShowing() {
		return state == SHOW_MENU;
	}

	/** 次菜单是否打开 */
	public boolean isSecondaryMenuShowing() {
		return state == SHOW_SECONDARY;
	}

	/** 是否有菜单打开 */
	public boolean isShowing() {
		return state != SHOW_CONTENT;
	}

	/** 是否有菜单打开，同 isShowing() */
	public boolean isOpen() {
		return isShowing();
	}

	/** 打开主菜单(带动画) */
	public void showMenu() {
		moveTo(SHOW_MENU, true);
	}

	/** 打开次菜单(右侧，带动画) */
	public void showSecondaryMenu() {
		// Ignored unless mode is LEFT_RIGHT and a secondary view is set, see menuOf.
		moveTo(SHOW_SECONDARY, true);
	}

	/** 收起菜单，显示内容(带动画) */
	public void close() {
		moveTo(SHOW_CONTENT, true);
	}

	/** 是否允许用手势拖动菜单 */
	public void setSlidingEnabled(boolean enabled) {
		// Only blocks gestures; showMenu and close still work.
		slidingEnabled = enabled;
	}

	public void addListener(OnCloseListener listener) {
		closeListeners.add(listener);
	}

	public void addListener(OnOpenListener listener) {
		openListeners.add(listener);
	}

	public void addListener(OnOpenedListener listener) {
		openedListeners.add(listener);
	}

	public void addListener(OnSecondaryOpenListener listener) {
		secondaryOpenListeners.add(listener);
	}

	/** 次菜单开始打开时的监听(只保留一个) */
	public void setOnOpenListener(OnSecondaryOpenListener listener) {
		// Called after the addListener secondary listeners, once per change to SHOW_SECONDARY.
		onOpenListener = listener;
	}

	/** 菜单收起后的监听(只保留一个) */
	public void setOnCloseListener(OnCloseListener listener) {
		onCloseListener = listener;
	}

	/** 菜单收起后的监听(只保留一个) */
	public void setOnSlidingMenuCloseListener(OnSlidingMenuCloseListener listener) {
		slidingMenuCloseListener = listener;
	}

	// ---------------------------------------------------------------- 布局

	private int menuWidth() {
		// Clamped at 0 so an unmeasured view or a large behindOffset gives no negative width;
		// width 720 with behindOffset 120 gives 600.
		return Math.max(0, getWidth() - behindOffset);
	}

	/** 该状态的菜单视图 */
	private View menuOf(int target) {
		// Null means the target has no menu: the secondary counts only in LEFT_RIGHT mode, so
		// moveTo ignores it in LEFT and RIGHT even when a view was set.
		if (target == SHOW_MENU) {
			return menu;
		}
		if (target == SHOW_SECONDARY && mode == LEFT_RIGHT) {
			return secondaryMenu;
		}
		return null;
	}

	/** 该状态的菜单在哪一侧: 1 左侧(内容右移), -1 右侧(内容左移) */
	private int sideOf(int target) {
		// Only the main menu outside RIGHT mode sits on the left; the RIGHT-mode main menu and the
		// secondary both slide in from the right.
		if (target == SHOW_MENU && mode != RIGHT) {
			return 1;
		}
		return -1;
	}

	/** 该状态下内容视图的位移 */
	private float offsetOf(int target) {
		if (target == SHOW_CONTENT) {
			return 0;
		}
		// With menuWidth 600, SHOW_MENU gives 600 in LEFT and -600 in RIGHT, and SHOW_SECONDARY
		// gives -600.
		return sideOf(target) * menuWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the parent's size from the spec, or 0 when it is unspecified.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		// Both menus get the same exact width, matching menuWidth().
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
				MeasureSpec.EXACTLY);
		if (content != null) {
			// Content always fills the whole view; its movement comes from translationX, never
			// from layout.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		if (menu != null) {
			menu.measure(menuSpec, heightSpec);
		}
		if (secondaryMenu != null) {
			secondaryMenu.measure(menuSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = Math.max(0, width - behindOffset);
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		if (menu != null) {
			// In RIGHT mode the main menu is pinned to the right edge, where the secondary always
			// sits.
			if (mode == RIGHT) {
				menu.layout(width - menuWidth, 0, width, height);
			} else {
				menu.layout(0, 0, menuWidth, height);
			}
		}
		if (secondaryMenu != null) {
			secondaryMenu.layout(width - menuWidth, 0, width, height);
		}
		// 尺寸变化后让打开的菜单保持完全打开
		if (animator == null && !dragging) {
			// Skipped during an animation or drag so a moving offset is not snapped mid-way.
			offset = offsetOf(state);
		}
		// Runs in every case, since a new width changes the parallax and the revealed fraction.
		applyOffset();
	}

	/** 按 offset 移动内容视图，只显示露出的那一侧菜单，菜单按比例跟随 */
	private void applyOffset() {
		if (content != null) {
			content.setTranslationX(offset);
		}
		int menuWidth = menuWidth();
		// Share of the menu revealed, 0 to 1: offset 300 of a 600 menu gives 0.5.
		float fraction = menuWidth == 0 ? 0 : Math.min(1f, Math.abs(offset) / menuWidth);
		View shown = null;
		// Picks the revealed menu by sign; a negative offset shows the RIGHT-mode main menu or
		// else the secondary, which menuOf gives as null outside LEFT_RIGHT.
		if (offset > 0) {
			shown = sideOf(SHOW_MENU) > 0 ? menu : null;
		} else if (offset < 0) {
			shown = sideOf(SHOW_MENU) < 0 ? menu : menuOf(SHOW_SECONDARY);
		}
		if (menu != null) {
			// The other menu is made INVISIBLE because the right menu can lie under the strip the
			// left one uses once menuWidth passes half the width, e.g. 120..720 against 0..600.
			menu.setVisibility(menu == shown ? VISIBLE : INVISIBLE);
		}
		if (secondaryMenu != null) {
			secondaryMenu.setVisibility(secondaryMenu == shown ? VISIBLE : INVISIBLE);
		}
		if (shown != null) {
			float side = offset > 0 ? 1 : -1;
			// Parallax: a left menu at offset 300 of 600 with scale 0.33 sits at -99 and reaches 0
			// when fully open; a right menu mirrors the sign.
			shown.setTranslationX(-side * (1 - fraction) * menuWidth * scrollScale);
		}
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Content is the last child, so painting the shadow just before it puts the shadow over
		// the menu, outside the content's moved edge.
		if (child == content && offset != 0) {
			drawShadow(canvas);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		// Veils a visible menu in black: fadeDegree 0.33 gives alpha 84 when barely open and 0
		// when fully open.
		if (child != content && child.getVisibility() == VISIBLE && fadeEnabled) {
			int menuWidth = menuWidth();
			float fraction = menuWidth == 0 ? 0 : Math.min(1f, Math.abs(offset) / menuWidth);
			fadePaint.setAlpha((int) (fadeDegree * (1 - fraction) * 255));
			// The rectangle follows the child's translationX so it covers the menu where it is
			// drawn.
			canvas.drawRect(child.getLeft() + child.getTranslationX(), 0,
					child.getRight() + child.getTranslationX(), getHeight(), fadePaint);
		}
		return result;
	}

	/** 在内容视图露出菜单的那条边上画阴影 */
	private void drawShadow(Canvas canvas) {
		if (shadow == null || shadowWidth <= 0) {
			return;
		}
		int height = getHeight();
		if (offset > 0) {
			// Content's left edge after shifting; the shadow sits just left of it, over the left
			// menu.
			int edge = (int) offset;
			shadow.setBounds(edge - shadowWidth, 0, edge, height);
			shadow.draw(canvas);
		} else if (sideOf(SHOW_MENU) < 0) {
			// 主菜单在右侧(RIGHT 模式)，阴影图片本身就是右侧用的
			int edge = getWidth() + (int) offset;
			shadow.setBounds(edge, 0, edge + shadowWidth, height);
			shadow.draw(canvas);
		} else if (secondaryShadow) {
			int edge = getWidth() + (int) offset;
			canvas.save();
			// Mirrors around the content's right edge so the image bounded edge-shadowWidth..edge
			// lands on edge..edge+shadowWidth facing the other way; save and restore keep the flip
			// from reaching later drawing.
			canvas.scale(-1, 1, edge, 0);
			shadow.setBounds(edge - shadowWidth, 0, edge, height);
			shadow.draw(canvas);
			canvas.restore();
		}
	}

	// ---------------------------------------------------------------- 打开/收起

	/** 切换到目标状态；状态改变时回调开始打开的监听，结束后回调打开/收起的监听 */
	private void moveTo(final int target, final boolean animate) {
		// 在别的线程调用时(如登录线程重放点过的菜单)，移到界面线程执行: 视图的移动和监听都在界面线程
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					moveTo(target, animate);
				}
			});
			return;
		}
		// No menu view for the target, e.g. the secondary outside LEFT_RIGHT: nothing moves and no
		// listener fires.
		if (target != SHOW_CONTENT && menuOf(target) == null) {
			return;
		}
		if (animator != null) {
			// Cancel runs the old animator's cancel callback first, so its end callback returns
			// without touching offset or firing settled listeners.
			animator.cancel();
			animator = null;
		}
		// A request for the state already set fires no opening listener, and its animation fires
		// no settled listener either.
		boolean changed = target != state;
		state = target;
		if (changed) {
			if (target == SHOW_MENU) {
				// Copies let a listener register another during the call.
				for (OnOpenListener listener : new ArrayList<OnOpenListener>(openListeners)) {
					listener.onOpen();
				}
			} else if (target == SHOW_SECONDARY) {
				for (OnSecondaryOpenListener listener : new ArrayList<OnSecondaryOpenListener>(secondaryOpenListeners)) {
					listener.onSecondaryOpen();
				}
				if (onOpenListener != null) {
					onOpenListener.onSecondaryOpen();
				}
			}
		}
		float to = offsetOf(target);
		// Jumps when no animation is wanted, the view is not laid out yet, or offset is already
		// there; settled listeners then fire at once.
		if (!animate || getWidth() == 0 || offset == to) {
			offset = to;
			applyOffset();
			if (changed) {
				onSettled(target);
			}
			return;
		}
		// Starts from the current offset so an interrupted animation or a released drag continues
		// without a jump.
		animator = ValueAnimator.ofFloat(offset, to);
		animator.setDuration(ANIM_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofFloat yields boxed Float values.
				offset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		final boolean notify = changed;
		animator.addListener(new AnimatorListenerAdapter() {
			// Per-animation flag; on Android cancel is followed by end, and this keeps a cancelled
			// run from landing.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (cancelled) {
					return;
				}
				animator = null;
				// Recomputed rather than taken from the last frame, so it lands exactly and
				// follows a width change.
				offset = offsetOf(target);
				applyOffset();
				if (notify) {
					onSettled(target);
				}
			}
		});
		animator.start();
	}

	/** 到位后的回调 */
	private void onSettled(int target) {
		// Close callbacks run in order: the single sliding-menu listener, the list, then the
		// setOnCloseListener one; opened callbacks run for either menu.
		if (target == SHOW_CONTENT) {
			if (slidingMenuCloseListener != null) {
				slidingMenuCloseListener.onClose();
			}
			for (OnCloseListener listener : new ArrayList<OnCloseListener>(closeListeners)) {
				listener.onClose();
			}
			if (onCloseListener != null) {
				onCloseListener.onClose();
			}
		} else {
			for (OnOpenedListener listener : new ArrayList<OnOpenedListener>(openedListeners)) {
				listener.onOpened();
			}
		}
	}

	// ---------------------------------------------------------------- 手势

	/** 触点是否落在内容视图露出的部分 */
	private boolean onContent(float x) {
		// With offset 600 the content begins at x 600, so touches there hit it; with offset -600
		// on a 720 width only x up to 120 do.
		if (offset > 0) {
			return x >= offset;
		}
		if (offset < 0) {
			return x <= getWidth() + offset;
		}
		return true;
	}

	/** 菜单收起时能否从该按下位置按该方向拖出菜单 */
	private int targetForDrag(float dx) {
		// A right drag aims at a left main menu; a left drag at the RIGHT-mode main menu or else
		// the secondary.
		int target = SHOW_CONTENT;
		if (dx > 0 && sideOf(SHOW_MENU) > 0) {
			target = SHOW_MENU;
		} else if (dx < 0) {
			target = sideOf(SHOW_MENU) < 0 ? SHOW_MENU : SHOW_SECONDARY;
		}
		if (target == SHOW_CONTENT || menuOf(target) == null) {
			return SHOW_CONTENT;
		}
		// Even a valid side is refused when touch mode disallows dragging a closed menu open.
		if (touchMode == TOUCHMODE_NONE) {
			return SHOW_CONTENT;
		}
		if (touchMode == TOUCHMODE_MARGIN) {
			// Margin mode only accepts a down point within marginWidth of the side the menu comes
			// from, e.g. x up to 96 for the left menu at density 2.
			boolean atEdge = sideOf(target) > 0 ? downX <= marginWidth
					: downX >= getWidth() - marginWidth;
			if (!atEdge) {
				return SHOW_CONTENT;
			}
		}
		return target;
	}

	/** 是否开始拖动 */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// A drag needs more than touchSlop horizontally and more horizontal than vertical travel,
		// so vertical scrolling in the content is left alone.
		if (!slidingEnabled || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		if (state == SHOW_CONTENT) {
			// Side fixed at drag start; drag clamps to it, so one drag cannot cross from one menu
			// to the other.
			dragSide = Math.signum(dx);
			return targetForDrag(dx) != SHOW_CONTENT;
		}
		// 菜单打开时只能往收起的方向拖
		dragSide = Math.signum(offset);
		// With a menu open, the drag must start on the visible content strip and move opposite to
		// offset, that is, toward closed.
		return onContent(downX) && dx * offset < 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Decides whether this view takes the gesture from its children; each DOWN resets the drag
		// record.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downOffset = offset;
				dragging = false;
				// 菜单打开时，内容露出的部分不交给内容处理
				return slidingEnabled && state != SHOW_CONTENT && onContent(downX);
			case MotionEvent.ACTION_MOVE:
				if (!dragging && startDrag(ev)) {
					dragging = true;
				}
				// Once a drag starts, returning true takes the rest of the gesture from the child.
				return dragging;
			default:
				return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downOffset = offset;
				dragging = false;
				// Claims the gesture so later moves arrive here; it declines when sliding is off,
				// or when closed with TOUCHMODE_NONE.
				return slidingEnabled && (state != SHOW_CONTENT || touchMode != TOUCHMODE_NONE);
			case MotionEvent.ACTION_MOVE:
				if (!dragging && startDrag(ev)) {
					dragging = true;
				}
				if (dragging) {
					// Uses total travel from the down point, not the step since the last move.
					drag(ev.getX() - downX);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release after a drag lets settle pick the state; a plain tap on the exposed
				// content closes instead.
				if (dragging) {
					dragging = false;
					settle();
				} else if (state != SHOW_CONTENT && onContent(ev.getX())) {
					// 点内容露出的部分收起菜单
					close();
				}
				return true;
			default:
				return true;
		}
	}

	/** 拖动内容视图，限制在起始那一侧的菜单范围内 */
	private void drag(float dx) {
		// A finger during an animation takes over from it.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		int menuWidth = menuWidth();
		float value = downOffset + dx;
		if (dragSide > 0) {
			// Clamped to the starting side: dragSide 1, menuWidth 600, downOffset 0 and dx 700
			// give 600, while dx -50 gives 0.
			value = Math.max(0, Math.min(menuWidth, value));
		} else {
			value = Math.max(-menuWidth, Math.min(0, value));
		}
		offset = value;
		applyOffset();
	}

	/** 松手: 拖过一半则打开该侧菜单，否则收起 */
	private void settle() {
		int target = SHOW_CONTENT;
		// Past half opens: with menuWidth 600, offset 310 opens and 290 closes.
		if (Math.abs(offset) > menuWidth() / 2f) {
			if (offset > 0) {
				target = SHOW_MENU;
			} else {
				target = sideOf(SHOW_MENU) < 0 ? SHOW_MENU : SHOW_SECONDARY;
			}
		}
		// If the state is unchanged this only animates back, with no listener calls.
		moveTo(target, true);
	}
}
