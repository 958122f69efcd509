/*
 * Looks up menuId through MenuDao.findMenu and passes the MenuBean straight to the activity's
 * handleMenuClick. The lookup result is not checked before that call.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

class OpenMenuTask implements Runnable {
    final SysClientJsImpl owner;
    final String menuId;

    OpenMenuTask(SysClientJsImpl impl, String menuId) {
        this.owner = impl;
        this.menuId = menuId;
    }

    public void run() {
        MenuBean menuBean = MenuDao.findMenu(this.menuId);
        this.owner.act.handleMenuClick(menuBean);
    }
}
