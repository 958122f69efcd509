/*
 * Passes a tap on the year-month field to the activity's showMonthPicker. The listener keeps no
 * state other than the activity reference it receives at construction.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 年月选择Listener: opens the year-month dialog.
 */
final class CcZhangDanSearchMonthClickListener implements View.OnClickListener {
    final CcZhangDanSearchActivity activity;

    CcZhangDanSearchMonthClickListener(CcZhangDanSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showMonthPicker();
    }
}
