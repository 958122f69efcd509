/*
 * Drives auto-play of the update pages. Each message 0 advances currentPage, wrapping to 0, and
 * posts the new page to pageHandler. It then reschedules itself 5 seconds later, until the
 * activity is stopped.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 页面自动轮播消息处理器.
 */
final class UpdatePageTimerHandler extends Handler
{
    final UpdatePageActivity activity;
    UpdatePageTimerHandler(UpdatePageActivity activity)
    {
        this.activity = activity;
    }
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            default:
                break;
            case 0:
                if (!activity.stopped)
                {
                    if (activity.autoPlay)
                    {
                        activity.currentPage++;
                        // Wraps past the last page: with 3 pages, page 2 becomes 3 and then 0.
                        if (activity.currentPage == activity.pageViews.size())
                            activity.currentPage = 0;
                        if (activity.pageViews.size() > 1)
                        {
                            Message message = activity.pageHandler.obtainMessage();
                            message.arg1 = activity.currentPage;
                            message.sendToTarget();
                        }
                    }
                    // Rescheduled even when autoPlay is off, so the tick keeps running and paging
                    // resumes on the next tick if autoPlay becomes true.
                    activity.autoScrollHandler.sendEmptyMessageDelayed(0, 5000L);
                }
                break;
        }
    }
}
