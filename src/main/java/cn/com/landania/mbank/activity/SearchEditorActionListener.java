package cn.com.landania.mbank.activity;

import android.view.KeyEvent;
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
        // Searches on the keyboard's Go (2), Done (6) or Search (3) action. Returning false leaves
        // default action handling in place.
        if (actionId == 2 || actionId == 6 || actionId == 3)
            activity.doSearch(activity.searchInput.getText().toString().trim());
        return false;
    }
}
