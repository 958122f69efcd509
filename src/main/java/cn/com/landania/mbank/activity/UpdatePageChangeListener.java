/*
 * Tracks user paging in the update-pages ViewPager. Dragging stops auto-play, and a settle
 * followed by a page selection forwards the new page to pageHandler.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import cn.com.landania.mbank.AppLog;

/**
 * 页面切换事件监听器.
 */
final class UpdatePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final UpdatePageActivity activity;
    UpdatePageChangeListener(UpdatePageActivity activity)
    {
        this.activity = activity;
    }
    public final void onPageScrollStateChanged(int state)
    {
        // ViewPager scroll state 2 is settling and state 1 is dragging.
        if (state == 2)
            activity.isAutoPlaying = true;
        if (state == 1)
            activity.autoPlay = false;
    }
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    public final void onPageSelected(int position)
    {
        // Only selections flagged by a settle are forwarded; the flag is cleared after one
        // message, so the next selection needs a new settle.
        if (activity.isAutoPlaying)
        {
            AppLog.info(activity.tag, "页面即将被加载时...onPageSelected - " + position);
            activity.currentPage = position;
            Message msg = activity.pageHandler.obtainMessage();
            msg.arg1 = activity.currentPage;
            msg.sendToTarget();
            activity.isAutoPlaying = false;
        }
    }
}
