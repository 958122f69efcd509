package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 搜索输入框焦点改变事件监听器.
 */
final class SearchFocusChangeListener
    implements android.view.View.OnFocusChangeListener
{
    final SearchMenuActivity activity;
    SearchFocusChangeListener(SearchMenuActivity paramSearchMenuActivity)
    {
        activity = paramSearchMenuActivity;
    }
    public final void onFocusChange(View paramView, boolean paramBoolean)
    {
        // Acts only when focus is gained, showing the default view with the current, untrimmed
        // input.
        if (paramBoolean)
            activity.showDefaultView(activity.searchInput.getText().toString());
    }
}
