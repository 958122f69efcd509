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
    SearchTextWatcher(SearchMenuActivity paramSearchMenuActivity)
    {
        activity = paramSearchMenuActivity;
    }
    /**
     * The icon is shown (VISIBLE, 0) only for non-empty text and is otherwise GONE (8). The
     * activity is told about every change, even when the text becomes empty.
     */
    public final void afterTextChanged(Editable paramEditable)
    {
        String str = activity.searchInput.getText().toString();
        if (str.length() > 0)
            activity.searchIcon.setVisibility(View.VISIBLE);
        else
            activity.searchIcon.setVisibility(View.GONE);

        activity.filterHistory(str);
    }
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
