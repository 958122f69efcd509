/*
 * Fills the search box with the tapped history entry and searches for it.
 */
package cn.com.landania.mbank.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 关键字联想事件监听器.
 */
final class SearchSuggestionClickListener
    implements AdapterView.OnItemClickListener
{
    final SearchMenuActivity activity;
    SearchSuggestionClickListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Raised before setText, because setText fires SearchTextWatcher, which calls
        // filterHistory.
        activity.suppressFilter = true;
        activity.searchInput.setText((CharSequence) activity.historyItems.get(position));
        activity.doSearch((String) activity.historyItems.get(position));
    }
}
