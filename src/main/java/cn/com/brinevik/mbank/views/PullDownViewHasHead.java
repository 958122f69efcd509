/*
 * A vertical LinearLayout that builds its own ScrollOverListViewHasHead, registers itself as that
 * list's ScrollOverHandler and appends a clickable load-more footer with text and a progress bar.
 * isTopReached is where a load starts: it sets loading and switches the footer to its busy look.
 * The other handler methods track the press position and the pull distance.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
public class PullDownViewHasHead extends LinearLayout implements
		ScrollOverHandler {
	ScrollOverListViewHasHead listView;
	private Handler handler = new PullDownHandler(this);

	private boolean pulled = false;
	private float lastY;
	/** 是否正在加载 */
	boolean loading = false;
	/** ListView滑动到最后一个item */
	private boolean atBottom = false;
	LoadMoreListener listener;
	/** footerView */
	private RelativeLayout footerView;
	
	TextView footerText;
	ProgressBar footerProgress;

	public PullDownViewHasHead(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOrientation(VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		//初始化loadMore 布局
		footerView = (RelativeLayout) inflater.inflate(R.layout.pulldown_footer, null);
		//加载更多 点击显示默认小圆圈
		footerText = (TextView)footerView.findViewById(R.id.footerText_371);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.footerProgress);
		footerView.setOnClickListener(new LoadMoreClickListener(this));

		listView = new ScrollOverListViewHasHead(context);
		listView.setScrollOverHandler(this);
		listView.setCacheColorHint(Color.TRANSPARENT);

		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listener=new LoadMoreListenerStub(this);
		// The footer becomes the list's last row, after every data row.
		listView.addFooterView(footerView);
	}

	/** 事件拦截 */
	@Override
	public boolean onInterceptTouch(MotionEvent ev) {
		// Each new gesture clears pulled and records its raw Y as the base for onTouchOverscroll.
		// Returning false leaves the touch to the list.
		pulled = false;
		lastY = ev.getRawY();
		return false;
	}

	/** 下拉距离小于设定值时返回true */
	@Override
	public boolean onTouchOverscroll(MotionEvent ev) {
		if (this.pulled) {
			return true;
		}
		// The distance is absolute, so both directions count: a 30px move returns true and a 60px
		// move returns false.
		int direction = (int) Math.abs(ev.getRawY() - lastY);

		final int refreshThreshold = 50;

		return direction < refreshThreshold;
	}

	/** 滚动到底部 */
	@Override
	public boolean isBottomReached() {
		// Only clears the static flag on ScrollOverListViewHasHead; the result is always false.
		if(ScrollOverListViewHasHead.bottomReached){
			ScrollOverListViewHasHead.bottomReached=false;
		}
		return false;
	}

	/** 滚动到顶部 */
	@Override
	public boolean isTopReached() {
		// While loading is set, no second load starts.
		if (!atBottom||loading) {
			return false;
		} 
		// Footer rows are subtracted from both the count and the last visible position, so only
		// data rows are compared.
		final int count = listView.getCount() - listView.getFooterViewsCount();
		final int last = listView.getLastVisiblePosition()
				- listView.getFooterViewsCount();
		final int first = listView.getFirstVisiblePosition();
		// True when fewer rows are visible than exist. For example, 20 data rows with rows 0-7 on
		// screen gives 8 < 20.
		boolean reached = last - first + 1 < count;
		if(reached){
			loading=true;
			footerText.setText("加载更多中...");
			footerProgress.setVisibility(View.VISIBLE);
		}
		return reached;
	}
}
