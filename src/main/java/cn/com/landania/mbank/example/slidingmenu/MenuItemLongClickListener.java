/*
 * Long-press handler for the message list: it maps the pressed row to fragment.msgItems and asks
 * for confirmation, wiring DeleteMenuClickListener to OK and CancelDialogClickListener to cancel.
 * Returning true consumes the press; false lets the list handle it normally.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 长按事件监听器
 */
final class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    MenuItemLongClickListener(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    final LeftMenuFragment fragment;

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position,
            long id) {
        // 刷新控件状态为0时不处理长按
        if (fragment.refreshView.getState() == 0) {
            return false;
        }
        if (fragment.refreshView.getState() == 0) {
            return false;
        }
        if (position == 0){// 第一项不可删除
            return true;
        }
        // 列表底部和空列表占位行没有对应的消息
        if (position - 1 >= fragment.msgItems.size()) {
            return false;
        }
        // Captured now so that the later OK click deletes exactly this message.
        final MsgCenterInfo item = (MsgCenterInfo) fragment.msgItems.get(position - 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity)
        // 设置提示信息
        .setMessage("确定删除此菜单吗？")
        // 设置确定按钮
        .setPositiveButton("确定", new DeleteMenuClickListener(this, item));
        // 设置取消按钮
        builder.setNegativeButton("取消", new CancelDialogClickListener(this));
        DialogUtil.show(builder);
        return true;
    }

}
