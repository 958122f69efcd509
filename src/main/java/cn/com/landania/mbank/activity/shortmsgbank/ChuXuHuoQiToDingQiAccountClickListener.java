package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * "选择账号"按钮Listener: picks the account from the stored history (account1).
 */
final class ChuXuHuoQiToDingQiAccountClickListener implements View.OnClickListener {
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiAccountClickListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing is shown while no account is stored.
        if (activity.accountNumbers.length != 0) {
            // Entries get a "*" prefix for display; 确定 or cancelling strips it again, so the two stay paired.
            for (int i = 0; i < activity.accountNumbers.length; i++) {
                activity.accountNumbers[i] = "*" + activity.accountNumbers[i];
                AppLog.debug(activity.TAG, "账户 accountItem:  " + activity.accountNumbers[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // pageIndex preselects the last chosen row; a tap only records the row.
            builder.setSingleChoiceItems(activity.accountNumbers, activity.pageIndex,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.pageIndex = which;
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.accountInput.setText(activity.accountNumbers[activity.pageIndex].substring(1));
                    for (int i = 0; i < activity.accountNumbers.length; i++) {
                        activity.accountNumbers[i] = activity.accountNumbers[i].substring(1);
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    for (int i = 0; i < activity.accountNumbers.length; i++) {
                        activity.accountNumbers[i] = activity.accountNumbers[i].substring(1);
                    }
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
