/*
 * The same pull-to-search header as the plain grid version, wrapped around a DraggableGridView.
 * Every DOWN, MOVE and release is also passed to the grid's beginDrag, onDragMove and endDrag, so
 * dragging still works while this view is the grid's touch listener. When AppConfig.secureMode is
 * set, the header never moves: onTouch returns false on DOWN and MOVE and the endDrag result on
 * release. On release, a pull past the threshold opens SearchMenuActivity; otherwise state picks
 * RefreshTask or ScrollBackTask.
 */
package cn.com.brinevik.mbank.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.activity.SearchMenuActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.example.slidingmenu.DraggableGridView;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.AndroidUtil;

import cn.com.landania.mbank.R;
/**
 * 选择模板下拉刷新
 */
public class RefreshableViewFormDraggable extends LinearLayout implements
		View.OnTouchListener {
	/** 滚动到头标志位 */
	private boolean atTop = false;
	/** gridView */
	private DraggableGridView gridView;
	/** header视图 */
	View headerView;
	private float downY, moveY;
	/** 下拉刷新状态（初始为3，上拉为2，下拉状态为刷新为1，松开刷新为0） */
	int state = 3;
	/** 上次是否被GridView消费的状态 */
	private boolean gridConsumed = false;
	/** 上次的下拉刷新状态 */
	int lastState = state;
	/** 屏幕高度 */
	private int screenHeight;
	private int touchSlop;
	private Context context;
	// gridView header相关
	/** 箭头图像，含有动画 */
	ImageView arrowView;
	/** 显示提示的文本 */
	private TextView hintText;
	/** 下拉header的布局参数 */
	MarginLayoutParams headerParams;
	/** 下拉时，通过修改headerParams.topMargin的值来达到下拉的效果 */
	int headerOffset;
	private float lastY = 0;
	private String logTag = "RefreshableViewFormDraggable";
	RefreshCallback listener;
	private Handler handler = new Handler();
	private Runnable pendingTask = new DraggableResetTask(this);
	/** 滑动开关，当滑出搜索位置时，为true，下滑消搜索后一个手势后，进行重置 */
	boolean searchArmed = true;
	/** 当进行某项工作后，进行限制，不允许进行下拉动作 */
	public boolean searchTriggered = false;
	/** 第一次布局的标志 */
	private boolean laidOut;

	/** 构造函数 */
	public RefreshableViewFormDraggable(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// The cast requires an Activity context, and the stored height scales the search
		// threshold.
		screenHeight = AndroidUtil.getDisplaySize((Activity) this.context)[1];
		// 初始化下拉时刷新的头
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh, null, true);
		arrowView = (ImageView) headerView.findViewById(R.id.arrowView);
		hintText = (TextView) headerView.findViewById(R.id.hintText);
		//
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.setOrientation(VERTICAL);
		// Index 0 puts the header above the children from XML.
		addView(headerView, 0);
	}

	/** 状态改变时更新箭头的显示 */
	static void updateArrowState(RefreshableViewFormDraggable draggable) {
		if (draggable.lastState != draggable.state) {
			if (draggable.state == 0) {
				draggable.arrowView.setVisibility(View.VISIBLE);
			} else if (draggable.state == 1) {
				draggable.arrowView.setVisibility(View.VISIBLE);
			} else if (draggable.state == 2) {
				draggable.arrowView.clearAnimation();
				draggable.arrowView.setVisibility(View.GONE);
			}
		}
	}

	/** 加载完布局之后的事情。（需要获取控件宽高时使用） */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, on the first changed layout, when the header's measured height is available
		// for the hiding offset.
		if (changed && !laidOut) {
			// 下拉时，要达到的距离
			headerOffset = -(headerView.getHeight());
			headerParams = (MarginLayoutParams) headerView.getLayoutParams();

			headerView.setBackgroundResource(R.color.node_city_bg);
			headerParams.topMargin = headerOffset;
			headerView.setLayoutParams(headerParams);
			// 取第三个子视图作为gridView
			gridView = (DraggableGridView) this.getChildAt(2);
			// 为gridView的顶部设置监听
			gridView.setOnTouchListener(this);
			laidOut = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View firstChild;
		boolean returnValue = false;
		switch (event.getAction()) {
		// 手指按下时
		case MotionEvent.ACTION_DOWN:
			// 判断拉倒顶部否
			firstChild = gridView.getChildAt(0);
			if (firstChild != null) {
				int firstVisiblePos = gridView.scrollOffset;
				// 拉到顶部
				if ((firstVisiblePos == 0) && (firstChild.getTop() == 0)) {
					if (atTop) {
						// 再次拉到顶部 不进行操作
					} else {
						downY = event.getRawY();
					}
					atTop = true;
				} else {
					if (headerParams.topMargin != headerOffset) {
						headerParams.topMargin = headerOffset;
						headerView.setLayoutParams(headerParams);
					}
					atTop = false;
				}
			} else {
				atTop = true;
			}
			AppLog.e(logTag, "执行ACTION_DOWN，下拉值" + event.getRawY());
			// 记录DraggableGridView 按下时的位置
			gridView.beginDrag(event);
			if (!atTop) {
				return false;
			}
			// secureMode turns the pull header off, and the touch is left to the grid.
			if (AppConfig.secureMode) {
				return false;
			}
			// 設置標誌位
			searchTriggered = true;
			downY = event.getRawY();
			break;
		// 手指移动时
		case MotionEvent.ACTION_MOVE:
			moveY = event.getRawY();
			AppLog.e(logTag, "yDown为" + downY + "       yMove为" + moveY);
			// 距离超过刷新距离就改变text，并进行刷新操作
			float move = moveY - downY;
			// DraggableGridView 记录拖动效果
			gridView.onDragMove(event);
			// 不下拉啥都不调用
			if (!atTop) {
				return false;
			}
			if (AppConfig.secureMode) {
				return false;
			} else if ((move <= 0) && (headerParams.topMargin <= headerOffset)) {
				// 当没有下拉时，直接返回
				return false;
			}
			// 下滑距离小于系统的触摸阈值
			else if (move < touchSlop) {
				// 没超过距离 不操作
				return false;
			} else {// 下滑下拉超过触发值
				AppLog.e(logTag, "滑动距离" + move);
				// 下滑进入搜索页面
				if (searchArmed && (lastY < moveY)) {
					// Any state except 2 lets a downward step move the header.
					if (state != 2) {// 下滑进入搜索
						// 禁止获得焦点
						gridView.setFocusable(false);
						if (headerParams.topMargin > 0) {
							state = 1;
						} else {
							state = 0;
						}

						// The header moves by half the pull. With offset -60 and a 100px pull,
						// topMargin becomes -10.
						headerParams.topMargin = (int) ((move / 2) + headerOffset);
						headerView.setLayoutParams(headerParams);
						hintText.setText("向下滑动进入搜索");
						// 下滑超过屏幕高度的1/6.5时进行刷新操作
						if (move / screenHeight >= 0.15384615384615385) {
							searchTriggered = false;
							searchArmed = false;
							// 设置动画
							RotateAnimation anim = new RotateAnimation(0, -180,
									Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							anim.setFillAfter(true);
							anim.setDuration(500);
							arrowView.startAnimation(anim);
							hintText.setVisibility(VISIBLE);
							hintText.setText("松开立即进入搜索");
						}
					}
				}
				// 上滑消除header
				else if ((lastY > moveY)
						&& (move < (headerParams.topMargin - headerOffset) * 2)) {
					headerParams.topMargin = (int) ((move / 2) + headerOffset);
					headerView.setLayoutParams(headerParams);
					hintText.setText("向上滑动取消搜索");
					searchArmed = true;
				}
			}
			// Keeps the previous MOVE position so the next step's direction can be compared.
			lastY = event.getRawY();
			break;
		// 手指抬起时
		default:
			// DraggableGridView 记录拖动结束
			gridConsumed = gridView.endDrag();
			if (!atTop) {
				headerView.setLayoutParams(headerParams);
			}
			if (AppConfig.secureMode) {
				// In secureMode, release reports only whether the grid handled the drag.
				return gridConsumed;
			}
			// 进行消弭header的滑动动画
			if (!searchTriggered
					&& ((event.getRawY() - downY) > (screenHeight / 6.5))) {
				searchTriggered = true;
				// 进行刷新操作
				state = 3;
				new ScrollBackTask(this).execute();
				// 进入搜索页面
				Intent intent = new Intent(context, SearchMenuActivity.class);
				context.startActivity(intent);
				((Activity) this.context).overridePendingTransition(
						R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				// Below the threshold, the flag is cleared for the next gesture.
				searchTriggered = false;
			}
			searchArmed = true;
			// 设置箭头图标的oriental为向下
			RotateAnimation anim = new RotateAnimation(0, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// A rotation from 0 to 0 with fillAfter returns the arrow to pointing down.
			anim.setFillAfter(true);
			anim.setDuration(500);
			arrowView.startAnimation(anim);

			// Uses the state left by MOVE: a fully shown header runs RefreshTask, and a partly
			// shown one scrolls back.
			if (state == 1) {
				new RefreshTask(this).execute();
			} else if (state == 0) {
				new ScrollBackTask(this).execute();
			}
			break;

		}
		// While the header is out, the grid is kept from showing pressed or focused and the touch
		// is consumed.
		if (state == 1 || state == 0) {
			gridView.setPressed(false);
			gridView.setFocusable(false);
			gridView.setFocusableInTouchMode(false);
			lastState = state;
			returnValue = true;
		} else {
			// gridConsumed keeps its value from the last release, so DOWN and MOVE events that
			// reach here return that earlier answer.
			returnValue = gridConsumed;
		}
		return returnValue;
	}
}
