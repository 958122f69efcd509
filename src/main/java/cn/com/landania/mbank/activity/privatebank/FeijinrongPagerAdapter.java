/*
 * Supplies the activity's ViewPager with pages taken from its pageViews list. Each page's key
 * object is the View itself: it is added to the pager on instantiation and removed on destruction.
 * Every callback logs its own name, and saving or restoring state keeps nothing.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class FeijinrongPagerAdapter extends PagerAdapter {

	final FeijinrongServiceActivity activity;

	private FeijinrongPagerAdapter(FeijinrongServiceActivity feijinrongServiceActivity) {
		activity = feijinrongServiceActivity;
	}

	FeijinrongPagerAdapter(FeijinrongServiceActivity feijinrongServiceActivity, byte ignored) {
		this(feijinrongServiceActivity);
	}

	@Override
	public final void destroyItem(View view, int position, Object object) { 
		// A position outside pageViews, or a container that is not a ViewPager, throws here; the
		// exception is logged and swallowed, so the pager carries on.
		try {
			AppLog.verbose(activity.TAG, "destroyItem");
			((ViewPager) view)
					.removeView((View) activity.pageViews.get(position));
		} catch (Exception exception) {
			AppLog.verbose(activity.TAG, exception.getMessage(), exception);
		}
	}

	@Override
	public final void finishUpdate(View view) {
		AppLog.verbose(activity.TAG, "finishUpdate");
	}

	@Override
	public final int getCount() {
		AppLog.verbose(activity.TAG, "getCount");
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View view, int position) {
		AppLog.verbose(activity.TAG, "instantiateItem");
		((ViewPager) view).addView((View) activity.pageViews.get(position), 0);
		// Returning the view itself as the key is what lets isViewFromObject match pages by
		// identity.
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		AppLog.verbose(activity.TAG, "isViewFromObject");
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) { 
		AppLog.verbose(activity.TAG, "restoreState");
	}

	@Override
	public final Parcelable saveState() {
		AppLog.verbose(activity.TAG, "saveState");
		// Returning null tells the pager there is no adapter state to restore.
		return null;
	}

	@Override
	public final void startUpdate(View view) {
		AppLog.verbose(activity.TAG, "startUpdate");
	}

}
