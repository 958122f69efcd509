/*
 * A pager listener that acts only when a page is selected. The scroll callbacks do nothing.
 */
package cn.com.landania.mbank.activity;

import android.support.v4.view.ViewPager;

import cn.com.brinevik.mbank.bean.AuthRequestBean;

/**
 * 广告栏翻页：记下当前页和当前推广项，并刷新页码圆点。
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MBankMainView activity;

	PageChangeListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentPage = position;
		// A position at or beyond the size of tipBeans keeps the previous currentTip rather than
		// clearing it.
		if (position < activity.tipBeans.size()) {
			activity.currentTip = (AuthRequestBean) activity.tipBeans.get(position);
		}
		// Runs for every selection, including positions that have no tip.
		activity.updateIndicators();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
