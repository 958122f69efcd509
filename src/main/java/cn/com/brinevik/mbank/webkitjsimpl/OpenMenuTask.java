package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

class OpenMenuTask implements Runnable {
    final SysClientJsImpl this$0;
    final String val$menuId;

    OpenMenuTask(SysClientJsImpl impl, String menuId) {
        this.this$0 = impl;
        this.val$menuId = menuId;
    }

    public void run() {
        MenuBean menuBean = MenuDao.findMenu(this.val$menuId);
        this.this$0.act.handleMenuClick(menuBean);
    }
}
