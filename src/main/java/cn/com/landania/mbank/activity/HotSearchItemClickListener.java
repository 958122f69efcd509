package cn.com.landania.mbank.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.brinevik.mbank.bean.HotSearchItem;

/**
 * 热门搜索词汇点击事件监听器.
 */
final class HotSearchItemClickListener
    implements AdapterView.OnItemClickListener
{
    final SearchMenuActivity activity;
    HotSearchItemClickListener(SearchMenuActivity paramSearchMenuActivity)
    {
        activity = paramSearchMenuActivity;
    }
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        String s = ((HotSearchItem)activity.resultItems.get(paramInt)).getKeyword();
        activity.matchedMenus.clear();
        activity.matchMenus(s);
        // With no matches, message 2 is queued, but message 5 is still sent. These layouts change
        // before the queued messages run, so message 2 can still show the empty layout afterwards.
        if (activity.matchedMenus.size() == 0)
            activity.handler.sendEmptyMessage(2);
        activity.handler.sendEmptyMessage(5);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.GONE);
        activity.searchInput.setText(s);
        activity.saveSearchHistory(s);
    }
}
