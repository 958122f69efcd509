package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 转出账号输入框Listener: opens the number keyboard for the payer account (last four digits).
 */
final class ZzSameNameAccountFieldClickListener implements View.OnClickListener {
    final ZzSameNameActivity activity;

    ZzSameNameAccountFieldClickListener(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openPlainNumKeyboard(activity.tnEdit, 4);
    }
}
