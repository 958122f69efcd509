/*
 * Serves the activity's pre-built pageViews to the ViewPager. Each page view is added to the
 * container when needed and removed when destroyed, and the view itself serves as the page key.
 */
package cn.com.landania.mbank.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.landania.mbank.AppLog;

/**
 * ViewPager数据源适配器.
 */
final class UpdatePagerAdapter extends PagerAdapter
{
    final UpdatePageActivity activity;
    UpdatePagerAdapter(UpdatePageActivity activity)
    {
        this.activity = activity;
    }
    /**
     * The byte argument is ignored; this constructor delegates to the single-argument one.
     */
    UpdatePagerAdapter(UpdatePageActivity activity, byte unused)
    {
        this(activity);
    }
    public final void destroyItem(View container, int position, Object object)
    {
        AppLog.debug(activity.tag, "destroyItem");
        try
        {
            // Out-of-range positions are skipped, and removal errors are logged rather than
            // thrown.
            if (position >= 0 && position < activity.pageViews.size())
                ((ViewPager)container).removeView((View)activity.pageViews.get(position));
        }
        catch (Exception e)
        {
            AppLog.error(activity.tag, e.getMessage(), e);
        }
    }
    public final int getCount()
    {
        return activity.pageViews.size();
    }
    public final Object instantiateItem(View container, int position)
    {
        ((ViewPager)container).addView((View)activity.pageViews.get(position), 0);
        // Returning the view itself lets isViewFromObject match pages by identity.
        return activity.pageViews.get(position);
    }
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
