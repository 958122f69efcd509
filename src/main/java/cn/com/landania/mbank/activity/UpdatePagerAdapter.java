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
    UpdatePagerAdapter(UpdatePageActivity paramUpdatePageActivity)
    {
        activity = paramUpdatePageActivity;
    }
    UpdatePagerAdapter(UpdatePageActivity paramUpdatePageActivity, byte paramByte)
    {
        this(paramUpdatePageActivity);
    }
    /**
     * Positions outside pageViews are skipped, and removal errors are logged instead of thrown, so
     * a shrunk list does not stop paging.
     */
    public final void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        AppLog.debug(activity.tag, "destroyItem");
        try
        {
            if (paramInt >= 0 && paramInt < activity.pageViews.size())
                ((ViewPager)paramView).removeView((View)activity.pageViews.get(paramInt));
        }
        catch (Exception localException)
        {
            AppLog.error(activity.tag, localException.getMessage(), localException);
        }
    }
    public final int getCount()
    {
        return activity.pageViews.size();
    }
    /**
     * Inserts the view at index 0 of the pager and returns the page view itself as the key, which
     * isViewFromObject matches by identity.
     */
    public final Object instantiateItem(View paramView, int paramInt)
    {
        ((ViewPager)paramView).addView((View)activity.pageViews.get(paramInt), 0);
        return activity.pageViews.get(paramInt);
    }
    public final boolean isViewFromObject(View paramView, Object paramObject)
    {
        return paramView == paramObject;
    }
}
