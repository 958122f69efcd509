package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 账号输入框Listener: opens the number keyboard for the account (last four digits).
 */
final class ChuXuHuoQiToDingQiAccountInputClickListener implements View.OnClickListener {
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiAccountInputClickListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openPlainNumKeyboard(activity.accountInput, 4);
    }
}
