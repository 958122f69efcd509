/*
 * Tapping the contact button opens the activity's plain number keyboard attached to the account
 * field, passing 0x4 as the second argument.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 联系人选择Listener
 */
final class ChuXuNoticeContactClickListener implements View.OnClickListener {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeContactClickListener(final ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.context.openPlainNumKeyboard(activity.accountInput, 0x4);
    }
}
