package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 转出账号下拉Listener: picks the payer account from the saved list (account8); its icon is
 * shown only when that list is not empty.
 */
final class ZzSameNameIconClickListener implements View.OnClickListener {
    final ZzSameNameActivity activity;

    ZzSameNameIconClickListener(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing is shown while no account is stored.
        if (activity.paList.length != 0) {
            // Entries get a "*" prefix for display; 确定 strips it again, so the two stay paired.
            final String[] items = new String[activity.paList.length];
            for (int i = 0; i < activity.paList.length; i++) {
                items[i] = "*" + activity.paList[i];
                AppLog.debug(activity.logTag, "账户 accountItem:  " + items[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // tIndex preselects the last chosen row; a tap only records the row.
            builder.setSingleChoiceItems(items, activity.tIndex,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.tIndex = which;
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.tnEdit.setText(items[activity.tIndex].substring(1));
                    for (int i = 0; i < items.length; i++) {
                        items[i] = items[i].substring(1);
                    }
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
