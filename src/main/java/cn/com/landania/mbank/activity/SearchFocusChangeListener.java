/*
 * Shows the default search view for the current text whenever the search input gains focus; losing
 * focus does nothing.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 搜索输入框焦点改变事件监听器.
 */
final class SearchFocusChangeListener
    implements android.view.View.OnFocusChangeListener
{
    final SearchMenuActivity activity;
    SearchFocusChangeListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
            activity.showDefaultView(activity.searchInput.getText().toString());
    }
}
