/*
 * A vertical LinearLayout that puts a pull header above a GridView and turns a pull-down at the
 * grid's top into opening SearchMenuActivity. On first layout it hides the header with a negative
 * top margin and becomes the grid's touch listener. onTouch then records the down point, moves the
 * header by half the pull, and on release either starts the search screen or, depending on state,
 * runs HideHeaderTask or RefreshingTask. state, lastState and the search flags are
 * package-visible, and the helper tasks are handed this view.
 */
package cn.com.brinevik.mbank.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.activity.SearchMenuActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.AndroidUtil;

import cn.com.landania.mbank.R;
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	/** 滚动到头标志位 */
	private boolean atTop = false;
	/** gridView */
	private GridView gridView;
	/** header视图 */
	View headerView;
	private float downY, moveY;
	/** 下拉刷新状态（初始为3，上拉为2，下拉状态为刷新为1，松开刷新为0） */
	int state = 3;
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
	ViewGroup.MarginLayoutParams headerParams;
	/** 下拉时，通过修改headerParams.topMargin的值来达到下拉的效果 */
	int headerOffset;
	private float lastY = 0;
	private String logTag = "RefreshableView";
	OnRefreshListener listener;
	private Handler handler = new Handler();
	/** 进入搜索后延时执行的任务 */
	private Runnable delayedTask = new ResetFlagTask(this);
	/** 滑动开关，当滑出搜索位置时，为true，下滑消搜索后一个手势后，进行重置 */
	boolean searchArmed = true;
	/** 当进行某项工作后，进行限制，不允许进行下拉动作 */
	public boolean searchTriggered = false;
	/** 第一次布局的标志 */
	private boolean laidOut;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		this.context = context;
		//
		screenHeight = AndroidUtil.getDisplaySize((Activity) this.context)[1];
		//
		headerView = inflater.inflate(R.layout.pull_to_refresh, null, true);
		arrowView = (ImageView) headerView.findViewById(R.id.arrowView);
		hintText = (TextView) headerView.findViewById(R.id.hintText);
		//
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(VERTICAL);
		// Index 0 puts the header above the children from XML, which is why onLayout takes the
		// grid from child 1.
		addView(headerView, 0);
	}

	/** 状态改变时更新箭头的显示 */
	static void updateArrowState(RefreshableView view) {
		// Nothing happens unless state has moved since lastState, which onTouch updates only for
		// states 0 and 1.
		if (view.lastState != view.state) {
			if (view.state == 0) {
				view.arrowView.setVisibility(View.VISIBLE);
			} else if (view.state == 1) {
				view.arrowView.setVisibility(View.VISIBLE);
			} else if (view.state == 2) {
				view.arrowView.clearAnimation();
				view.arrowView.setVisibility(View.GONE);
			}
		}
	}

	public final void refresh() {
		// Setting state to 3 first means the next gesture starts idle while HideHeaderTask hides
		// the header.
		state = 3;
		new HideHeaderTask(this).execute();

	}

	/** 设置监听 */
	public final void setListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 加载完布局之后的事情。（需要获取控件宽高时使用） */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, on the first changed layout, because the header's height is known only after
		// measuring.
		if (changed && !laidOut) {
			// 下拉时，要达到的距离
			headerOffset = -(headerView.getHeight());

			headerView.setBackgroundResource(R.color.node_city_bg);
			headerParams = (MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = headerOffset;
			headerView.setLayoutParams(headerParams);
			AppLog.e(logTag, "view高度" + headerOffset);
			// 初始化时，排除header，因此从1开始
			gridView = (GridView) this.getChildAt(1);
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
			// An empty grid counts as being at the top, so a pull can still open search.
			if (firstChild != null) {
				int firstVisiblePos = gridView.getFirstVisiblePosition();
				// 拉到顶部
				if ((firstVisiblePos == 0) && (firstChild.getTop() == 0)) {
					if (atTop) {
						// 再次拉到顶部 不进行操作
					} else {
						downY = event.getRawY();
					}
					atTop = true;
				} else {
					// 复原向下动画的效果
					if (headerParams.topMargin != headerOffset) {
						headerParams.topMargin = headerOffset;
						headerView.setLayoutParams(headerParams);
					}
					atTop = false;
				}
			} else {
				atTop = true;
			}
			if (!atTop) {
				// 没有滚动到顶部
				return false;
			}
			// Set on every DOWN at the top. Only crossing the threshold during MOVE clears it, and
			// the release check needs it cleared.
			searchTriggered = true;
			downY = event.getRawY();
			break;
		// 手指移动时
		case MotionEvent.ACTION_MOVE:
			moveY = event.getRawY();
			// 距离超过刷新距离就改变text，并进行刷新操作
			float move = moveY - downY;
			// 不下拉啥都不调用
			if (!atTop) {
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
				// 下滑进入搜索页面
				if (searchArmed && (lastY < moveY)) {
					// After the threshold disarms searchArmed, further downward steps stop moving
					// the header until release rearms it.
					if (state == 2 && moveY <= downY) {// 上滑回去
					} else {// 下滑进入搜索
							// 禁止获得焦点
						gridView.setFocusable(false);
						// State is 1 once the header is fully out (topMargin above 0); otherwise
						// it is 0.
						if (headerParams.topMargin > 0) {
							state = 1;
						} else {
							state = 0;
						}
						//下滑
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
							hintText.setText("松开立即进入搜索");
						}
					}
				}
				// 上滑消除header
				else if ((lastY > moveY) && (move < (headerParams.topMargin - headerOffset) * 2)) {
					//上滑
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
			// 进行消弭header的滑动动画
			if (!searchTriggered && ((event.getRawY() - downY) > (screenHeight / 6.5))) {
				searchTriggered = true;
				// 5秒后执行延时任务
				handler.postAtTime(delayedTask, SystemClock.uptimeMillis() + 5000);
				// 进行刷新操作
				this.refresh();
				// 进入搜索页面
				Intent intent = new Intent(context, SearchMenuActivity.class);
				context.startActivity(intent);
				((Activity) this.context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				// 更换背景
				arrowView.setBackgroundResource(R.drawable.refresh);
			} else {
				// Below the threshold, the flag is cleared for the next gesture.
				searchTriggered = false;
			}
			searchArmed = true;
			// 设置箭头图标的oriental为向下
			RotateAnimation anim = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setFillAfter(true);
			anim.setDuration(500);
			arrowView.startAnimation(anim);
			hintText.setVisibility(View.VISIBLE);
			// Uses the state left by MOVE: a fully shown header runs RefreshingTask, and a partly
			// shown one is hidden.
			if (state == 1) {
				new RefreshingTask(this).execute();
			} else if (state == 0) {
				new HideHeaderTask(this).execute();
			}
			break;

		}
		// While the header is out, the grid is kept from showing pressed or focused and the touch
		// is consumed. Otherwise, returning false lets the grid handle it.
		if (state == 1 || state == 0) {
			gridView.setPressed(false);
			gridView.setFocusable(false);
			gridView.setFocusableInTouchMode(false);
			lastState = state;
			returnValue = true;
		}
		return returnValue;
	}
}
