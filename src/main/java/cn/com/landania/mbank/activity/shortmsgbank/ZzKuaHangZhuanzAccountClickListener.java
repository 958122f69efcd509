package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 转出账号下拉Listener: picks the payer account from the saved list (account8).
 */
final class ZzKuaHangZhuanzAccountClickListener implements View.OnClickListener {
    final ZzKuaHangZhuanzActivity activity;

    ZzKuaHangZhuanzAccountClickListener(ZzKuaHangZhuanzActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing is shown while no account is stored.
        if (activity.accountList.length != 0) {
            // Entries get a "*" prefix for display; 确定 or cancelling strips it again, so the two stay paired.
            for (int i = 0; i < activity.accountList.length; i++) {
                activity.accountList[i] = "*" + activity.accountList[i];
                AppLog.debug(activity.logTag, "账户 accountItem:  " + activity.accountList[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // tIndex preselects the last chosen row; a tap only records the row.
            builder.setSingleChoiceItems(activity.accountList, activity.tIndex,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.tIndex = which;
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.KhZzAccountEdit.setText(activity.accountList[activity.tIndex].substring(1));
                    for (int i = 0; i < activity.accountList.length; i++) {
                        activity.accountList[i] = activity.accountList[i].substring(1);
                    }
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    for (int i = 0; i < activity.accountList.length; i++) {
                        activity.accountList[i] = activity.accountList[i].substring(1);
                    }
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
