/*
 * Click handler for a row's click area that asks the user to confirm leaving without saving. The
 * confirm button goes to ConfirmClickListener and the cancel button to CancelClickListener, and
 * both receive this listener so they can reach the adapter and the row position.
 */
package cn.com.landania.mbank.addmenu;

import android.app.AlertDialog;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class UnsaveClickListener implements View.OnClickListener {
    final int position;
    final MenuAdapter2 adapter;

    UnsaveClickListener(MenuAdapter2 menuAdapter2, int i) {
        this.adapter = menuAdapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity.activity);
        builder.setTitle("提示");
        builder.setMessage("您确定不保存当前所选菜单?");
        builder.setPositiveButton("确定", new ConfirmClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        DialogUtil.show(builder);
    }
}
