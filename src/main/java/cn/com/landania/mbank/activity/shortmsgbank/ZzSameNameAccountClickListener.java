package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 收款卡号下拉Listener: picks the payee card from the saved list (account9); its icon is
 * shown only when that list is not empty.
 */
final class ZzSameNameAccountClickListener implements View.OnClickListener {
    final ZzSameNameActivity activity;

    ZzSameNameAccountClickListener(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing is shown while no account is stored.
        if (activity.payeeList.length != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            // tIndex2 preselects the last chosen row; a tap only records the row.
            builder.setSingleChoiceItems(activity.payeeList, activity.tIndex2,
                    new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.tIndex2 = which;
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.tnameEdit.setText(activity.payeeList[activity.tIndex2]);
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
