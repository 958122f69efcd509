package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 账号输入框Listener: opens the number keyboard for the account (last four digits).
 */
final class CcHuanKuanDateInputClickListener implements View.OnClickListener {
    final CcHuanKuanDateActivity activity;

    CcHuanKuanDateInputClickListener(CcHuanKuanDateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openPlainNumKeyboard(activity.accountInput, 4);
    }
}
