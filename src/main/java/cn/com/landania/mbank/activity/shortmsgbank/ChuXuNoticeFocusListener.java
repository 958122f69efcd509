/*
 * When the amount field loses focus, the amount is reformatted through the activity's
 * formatAmount; gaining focus does nothing.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额组件OnFocusChangeListener
 */
final class ChuXuNoticeFocusListener implements View.OnFocusChangeListener {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeFocusListener(ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean focus) {
        if (!focus) {
            activity.formatAmount();
        }
    }
}
