package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 转入卡号输入框Listener: opens the account keyboard for the payee card number.
 */
final class ZzSameNameCardFieldClickListener implements View.OnClickListener {
    final ZzSameNameActivity activity;

    ZzSameNameCardFieldClickListener(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openAccountKeyboard(activity.tnameEdit, 20);
    }
}
