/*
 * Reacts to each change in the search text after it has been applied: the search icon is shown
 * only for non-empty text, and the history is filtered by the full text.
 */
package cn.com.landania.mbank.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索关键字改变事件监听器.
 */
final class SearchTextWatcher
    implements TextWatcher
{
    final SearchMenuActivity activity;
    SearchTextWatcher(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void afterTextChanged(Editable s)
    {
        String text = activity.searchInput.getText().toString();
        if (text.length() > 0)
            activity.searchIcon.setVisibility(View.VISIBLE);
        else
            activity.searchIcon.setVisibility(View.GONE);

        // Runs on every edit, including programmatic setText calls and empty text.
        activity.filterHistory(text);
    }
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
