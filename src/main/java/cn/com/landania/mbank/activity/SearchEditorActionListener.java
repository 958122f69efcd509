package cn.com.landania.mbank.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * EditText软键盘完成事件监听器.
 */
final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final SearchMenuActivity activity;
    SearchEditorActionListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Searches on the keyboard's Go, Done or Search action. Returning false leaves
        // default action handling in place.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)
            activity.doSearch(activity.searchInput.getText().toString().trim());
        return false;
    }
}
