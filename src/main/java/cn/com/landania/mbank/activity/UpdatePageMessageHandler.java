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
    UpdatePageMessageHandler(UpdatePageActivity paramUpdatePageActivity)
    {
        activity = paramUpdatePageActivity;
    }
    public final void handleMessage(Message paramMessage)
    {
        // arg1 is the target page; a value of 0 also resets currentPage.
        int i = paramMessage.arg1;
        if (i == 0)
            activity.currentPage = 0;
        activity.viewPager.setCurrentItem(i);
        activity.initIndicators();

        // Only the last page (i equal to size − 1) gets the enter button wired; with 4 pages that
        // is index 3. A new listener is attached on every visit.
        if (activity.pageViews.size() > 0 && activity.pageViews.size() > i && i >= activity.pageViews.size() - 1)
        {
            activity.footerView = (View)activity.pageViews.get(i);
            ImageView enterImage = (ImageView)activity.footerView.findViewById(R.id.button_enter);
            enterImage.setBackgroundResource(R.drawable.button_enter_pic_download);
            enterImage.setOnClickListener(new UpdatePageEnterClickListener(this));
        }
    }
}
