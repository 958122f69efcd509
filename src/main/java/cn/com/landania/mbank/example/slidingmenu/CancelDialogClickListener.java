/*
 * Negative-button handler of the delete-confirmation dialog built by MenuItemLongClickListener;
 * clicking it only dismisses the dialog and changes no data.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.DialogInterface;

/**
 * 取消事件
 */
final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final MenuItemLongClickListener menuItemListener;

    CancelDialogClickListener(MenuItemLongClickListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
