/*
 * Shows three tutorial images as ViewPager pages with a row of dot indicators. onCreate inflates
 * one page per image id, reveals the "immediately experience" view on the last page only, sets the
 * pager adapter and draws the dots. It then schedules message 0 to the autoscroll handler 5000 ms
 * later. The timer handler, message handler, adapter and page-change listener are separate classes
 * that receive this activity. onDestroy sets stopped and clears both handlers' queues, so no
 * delayed message arrives after destruction.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;

import java.util.ArrayList;
import java.util.List;

// 更新页面
public class UpdatePageActivity extends Activity {

	String tag = "UpdatePageActivity";

	ViewPager viewPager;
	List pageViews;
	int currentPage = 0;

	boolean stopped = false;
	boolean autoPlay = true;
	/**
	 * 底部小圆点图片
	 */
	private LinearLayout indicatorLayout;

	private int[] imageIds = new int[] { R.drawable.tutorial_bg3_1,
			R.drawable.tutorial_bg3_2, R.drawable.tutorial_bg3_3 };
	
	View footerView;

	/**
	 * 初始化底部小圆点
	 */
	public final void initIndicators() {
		// Removes the old dots first, so it can be called again to redraw after currentPage
		// changes. With a single page no dots are drawn.
		indicatorLayout.removeAllViews();
		ImageView[] mIndicators;
		mIndicators = new ImageView[pageViews.size()];
		if (mIndicators.length > 1) {
			for (int i = 0; i < mIndicators.length; i++) {
				ImageView mImageView = new ImageView(this);
				// Each dot is square, sized from the viewpage_indicator dimension, with a 10 px
				// left margin.
				LinearLayout.LayoutParams mParams = 
						new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(
								R.dimen.viewpage_indicator),
						getResources().getDimensionPixelSize(
								R.dimen.viewpage_indicator));
				mParams.setMargins(10, 0, 0, 0);
				mImageView.setLayoutParams(mParams);
				// Only the dot at currentPage uses the focused drawable.
				if (i == currentPage) {
					mImageView.setBackgroundResource(R.drawable.dot_focused);
				} else {
					mImageView.setBackgroundResource(R.drawable.dot_normal);
				}
				mIndicators[i] = mImageView;
				indicatorLayout.addView(mIndicators[i]);
			}
		}
	}

	final private int startIndex = 0;

	/**
	 * 每隔5秒切换页面
	 */
	final private int delayMillis = 5000;
	boolean isAutoPlaying;
	Handler autoScrollHandler = new UpdatePageTimerHandler(this);
	Handler pageHandler = new UpdatePageMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_page);

		// Must be filled before the adapter and initIndicators, because both read it.
		pageViews = new ArrayList();

		viewPager = (ViewPager) findViewById(R.id.update_page_photo_viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.update_page_indicator_container);
		for (int i = 0; i < imageIds.length; i++) {
			View v = getLayoutInflater().inflate(
					R.layout.update_page_item_img, null);
			View imageView = v.findViewById(R.id.update_page_photo);
			imageView.setBackgroundResource(imageIds[i]);
			// Only the final page, index 2 here, shows the experience view.
			if (i == imageIds.length - 1) {
				View rl = v.findViewById(R.id.update_page_immediately_experience);
				rl.setVisibility(View.VISIBLE);
			}
			pageViews.add(v);
		}
		viewPager.setAdapter(new UpdatePagerAdapter(this));
		initIndicators();
		autoScrollHandler.sendEmptyMessageDelayed(0, delayMillis);
		viewPager.setOnPageChangeListener(new UpdatePageChangeListener(this));

	}

	private LinearLayout container = null;

	@Override
	public void onDestroy() {
		stopped = true;
		// Passing null removes every pending message and callback on the handler.
		autoScrollHandler.removeCallbacksAndMessages(null);
		pageHandler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the activity's default back handling is
		// skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

}
