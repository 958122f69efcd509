package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 收款账号下拉Listener: picks the payee account from the saved list (account13).
 */
final class ZzKuaHangZhuanzIconClickListener implements View.OnClickListener {
    final ZzKuaHangZhuanzActivity activity;

    ZzKuaHangZhuanzIconClickListener(ZzKuaHangZhuanzActivity activity) {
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
                    activity.KhZzInputEdit.setText(activity.payeeList[activity.tIndex2]);
                }
            });
            DialogUtil.showDialog(builder);
        }
    }
}
