/*
 * Opens the activity's plain number keyboard on termInput. It passes the same 4 that the account
 * input listener passes for its field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 定期序号输入框Listener: opens the number keyboard for the fixed-deposit number.
 */
final class ChuXuDingqiToHuoQiTermInputClickListener implements View.OnClickListener {
    final ChuXuDingqiToHuoQiActivity activity;

    ChuXuDingqiToHuoQiTermInputClickListener(ChuXuDingqiToHuoQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openPlainNumKeyboard(activity.termInput, 4);
    }
}
