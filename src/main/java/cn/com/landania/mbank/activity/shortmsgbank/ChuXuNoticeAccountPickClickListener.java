/*
 * Opens a single-choice dialog over the activity's cached account numbers when the pick button is
 * pressed. Before display, each entry gets a leading star. ChuXuNoticeAccountChoiceListener then
 * stores the ticked row in pageIndex, and ChuXuNoticeAccountConfirmListener fills the account
 * field and strips the stars again. When the cache is empty, no dialog is shown.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * "选择账号"按钮Listener
 */
final class ChuXuNoticeAccountPickClickListener implements
        View.OnClickListener {
    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeAccountPickClickListener(final ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // 从缓存中获取部分前缀信息，显示在 dialog 中
        if (activity.accountNumbers.length != 0) {
            if (activity.accountNumbers.length > 0) {
                for (int i = 0; i < activity.accountNumbers.length; i++) {
                    // This check stops a reopened dialog from stacking a second star on entries
                    // that kept theirs because the previous dialog closed without confirming.
                    if (!activity.accountNumbers[i].startsWith("*")) {
                        activity.accountNumbers[i] = "*" + activity.accountNumbers[i];
                    }
                    AppLog.debug(activity.TAG, "账户余额 accountItem:  " + activity.accountNumbers[i]);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity.context);
            // pageIndex, left over from the last choice, decides which row starts out ticked.
            builder.setSingleChoiceItems(activity.accountNumbers, activity.pageIndex,
                    new ChuXuNoticeAccountChoiceListener(this));
            builder.setPositiveButton("确定", new ChuXuNoticeAccountConfirmListener(
                    this));
            DialogUtil.showDialog(builder);
        }
    }
}
