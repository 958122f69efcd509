package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.com.landania.mbank.R;

/**
 * 更新/刷新页面UI消息处理器.
 */
final class UpdatePageMessageHandler extends Handler
{
    final UpdatePageActivity activity;
    UpdatePageMessageHandler(UpdatePageActivity activity)
    {
        this.activity = activity;
    }
    public final void handleMessage(Message msg)
    {
        // arg1 is the target page; a value of 0 also resets currentPage.
        int page = msg.arg1;
        if (page == 0)
            activity.currentPage = 0;
        activity.viewPager.setCurrentItem(page);
        activity.initIndicators();

        // Only the last page (page equal to size − 1) gets the enter button wired; with 4 pages that
        // is index 3. A new listener is attached on every visit.
        if (activity.pageViews.size() > 0 && activity.pageViews.size() > page && page >= activity.pageViews.size() - 1)
        {
            activity.footerView = (View)activity.pageViews.get(page);
            ImageView enterImage = (ImageView)activity.footerView.findViewById(R.id.button_enter);
            enterImage.setBackgroundResource(R.drawable.button_enter_pic_download);
            enterImage.setOnClickListener(new UpdatePageEnterClickListener(this));
        }
    }
}
