/*
 * Positive-button handler of the delete-confirmation dialog: it passes the message captured at
 * long-press time to LeftMenuFragment.markMessageHandled for the owning fragment.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.DialogInterface;

import cn.com.landania.mbank.msgcenter.MsgCenterInfo;

/**
 * 删除菜单监听器
 */
final class DeleteMenuClickListener implements DialogInterface.OnClickListener {
    final MenuItemLongClickListener menuItemListener;

    DeleteMenuClickListener(MenuItemLongClickListener menuItemListener, MsgCenterInfo item) {
        this.menuItemListener = menuItemListener;
        this.item = item;
    }

    /**
     * Captured when the dialog is built, so the OK click acts on the row that was pressed even if
     * the list changes meanwhile.
     */
    private final MsgCenterInfo item;   // 菜单信息对象

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 删除菜单项目
        LeftMenuFragment.markMessageHandled(menuItemListener.fragment, item);
    }

}
