/*
 * Filters the area list adapter of AtmAreaListActivity on every text change. The before and after
 * callbacks are left empty, so filtering happens once per edit.
 */
package cn.com.landania.mbank.activity.node;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final AtmAreaListActivity activity;

    SearchTextWatcher(AtmAreaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当文本框的值变化的时候，调用如下方法，第一个参数是要过滤的值
        // 在这里通过s来获得EditText中的内容，并将其作为Filter的过滤的值
        activity.adapter.getFilter().filter(s);
    }
}
