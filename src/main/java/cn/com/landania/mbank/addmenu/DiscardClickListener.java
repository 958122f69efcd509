/*
 * Back-button click on the add-menu screen that asks whether to drop the current choices.
 * Confirming runs ClearAndFinishListener to clear the cache and finish; cancelling closes the
 * dialog.
 */
package cn.com.landania.mbank.addmenu;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class DiscardClickListener implements View.OnClickListener {

    final AddMenuActivity activity;

    DiscardClickListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.thisActivity);
        builder.setTitle("提示");
        builder.setMessage("您确定不保存当前菜单选择?");
        builder.setPositiveButton("确定", new ClearAndFinishListener(this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        DialogUtil.show(builder);
    }

}
