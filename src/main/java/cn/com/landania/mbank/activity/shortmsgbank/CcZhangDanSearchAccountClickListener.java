package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * "选择账号"按钮Listener: picks the account from the stored history (account1).
 */
final class CcZhangDanSearchAccountClickListener implements View.OnClickListener {
    final CcZhangDanSearchActivity activity;

    CcZhangDanSearchAccountClickListener(CcZhangDanSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing is shown while no account is stored.
        if (activity.accountNumbers.length != 0) {
            // Entries get a "*" prefix in a display copy; 确定 strips it again, the stored array stays unprefixed.
            final String[] items = new String[activity.accountNumbers.length];
            for (int i = 0; i < activity.accountNumbers.length; i++) {
                items[i] = "*" + activity.accountNumbers[i];
                AppLog.debug(activity.TAG, "账户 accountItem:  " + items[i]);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // pickerIndex preselects the last chosen row; a tap only records the row.
            builder.setSingleChoiceItems(items, activity.pickerIndex,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.pickerIndex = which;
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.accountInput.setText(items[activity.pickerIndex].substring(1));
                    for (int i = 0; i < activity.accountNumbers.length; i++) {
                        activity.accountNumbers[i] = items[i].substring(1);
                    }
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
