/*
 * After a menu's task completes, clears that menu's new flag and hands the activity's menu list
 * back to the adapter, so the grid redraws without the mark.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.callback.CompletionCallback;

final class MenuRefreshCallback implements CompletionCallback {
    final GridItemClickListener parent;
    final MenuBean bean;

    MenuRefreshCallback(GridItemClickListener parent, MenuBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public final void onComplete() {
        bean.setNewFlag("0");
        parent.activity.menuAdapter.setItems(parent.activity.menuList);
        parent.activity.menuAdapter.notifyDataSetChanged();
    }
}
