/*
 * A PagerAdapter that reads pageViews directly for both the page count and each page. Any change
 * to that list therefore needs notifyDataSetChanged before the pager uses it again.
 */
package cn.com.landania.mbank.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 首页广告栏的分页适配器：每页是 MBankMainView.pageViews 里的一个视图（登录后首页多一页头部）。
 */
final class MenuPagerAdapter extends PagerAdapter {
	final MBankMainView activity;

	MenuPagerAdapter(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return activity.pageViews == null ? 0 : activity.pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key, because instantiateItem returns the same view it adds.
		return view == object;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View page = (View) activity.pageViews.get(position);
		((ViewPager) container).addView(page, 0);
		return page;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
