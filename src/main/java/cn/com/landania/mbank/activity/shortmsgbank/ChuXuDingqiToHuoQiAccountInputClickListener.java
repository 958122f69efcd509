package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 账号输入框Listener: opens the number keyboard for the account (last four digits), which this
 * screen keeps in amountInput.
 */
final class ChuXuDingqiToHuoQiAccountInputClickListener implements View.OnClickListener {
    final ChuXuDingqiToHuoQiActivity activity;

    ChuXuDingqiToHuoQiAccountInputClickListener(ChuXuDingqiToHuoQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openPlainNumKeyboard(activity.amountInput, 4);
    }
}
