/*
 * Shows the default search view for the current text unless a search is flagged as running; the
 * flag is then always cleared, so the next click does show it.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 查询按钮触发查询事件监听器.
 */
final class SearchButtonClickListener
    implements android.view.View.OnClickListener
{
    final SearchMenuActivity activity;
    SearchButtonClickListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View view)
    {
        if (!activity.searching)
            activity.showDefaultView(activity.searchInput.getText().toString());
        activity.searching = false;
    }
}
