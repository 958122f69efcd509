/*
 * Hides the soft keyboard whenever the attached view is touched, using the search input's window
 * token.
 */
package cn.com.landania.mbank.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触屏隐藏键盘, 用户界面touch事件监听器.
 */
final class KeyboardHideTouchListener
    implements android.view.View.OnTouchListener
{
    final SearchMenuActivity activity;
    KeyboardHideTouchListener(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final boolean onTouch(View view, MotionEvent event)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getApplicationContext().getSystemService("input_method");
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getApplicationWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
