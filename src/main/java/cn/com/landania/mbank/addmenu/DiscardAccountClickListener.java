/*
 * Header-row click on the account screen that asks whether to drop the current choices. Confirming
 * goes to ConfirmRemoveAccountListener, which opens the account menu and closes both screens;
 * cancelling just closes the dialog.
 */
package cn.com.landania.mbank.addmenu;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class DiscardAccountClickListener implements View.OnClickListener {

    final AddMyAccountActivity activity;

    DiscardAccountClickListener(AddMyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.thisActivity);
        builder.setTitle("提示");
        builder.setMessage("您确定不保存当前菜单选择?");
        builder.setPositiveButton("确定", new ConfirmRemoveAccountListener(this));
        builder.setNegativeButton("取消", new CancelRemoveAccountListener(this));
        DialogUtil.show(builder);
    }

}
