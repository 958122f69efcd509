/*
 * Runs a menu search for a tapped hot-search keyword, shows the matched menus through the
 * activity's handler and records the keyword in the search history.
 */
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
    HotSearchItemClickListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String keyword = ((HotSearchItem)activity.resultItems.get(position)).getKeyword();
        // Cleared first so that matches from an earlier search don't pile up with the new ones.
        activity.matchedMenus.clear();
        activity.matchMenus(keyword);
        if (activity.matchedMenus.size() == 0)
            activity.handler.sendEmptyMessage(2);
        // Message 5 is sent even after the no-result message 2, so the result grid is still
        // rebuilt, over an empty list in that case.
        activity.handler.sendEmptyMessage(5);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.GONE);
        activity.searchInput.setText(keyword);
        activity.saveSearchHistory(keyword);
    }
}
