/*
 * Calls the activity's formatAmount only when focus leaves the view; gaining focus does nothing.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额输入框焦点Listener: reformats the amount when the field loses focus.
 */
final class ChuXuHuoQiToDingQiAmountFocusListener implements View.OnFocusChangeListener {
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiAmountFocusListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean focus) {
        // The view argument is ignored, so one listener can serve any field.
        if (!focus) {
            activity.formatAmount();
        }
    }
}
