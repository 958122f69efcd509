/*
 * Persists the shared selection from the account screen on a worker thread. Every cached menu bean
 * is written back, the stored id table is emptied and refilled from AddMenuActivity.menuIds, and
 * the cache is reloaded. It then posts OpenMainAfterAccountTask through the activity's
 * mainHandler.
 */
package cn.com.landania.mbank.addmenu;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.landania.mbank.db.menuid.MenuIdDao;

import java.util.List;

final class SaveAccountTask implements Runnable {

    final SaveAccountClickListener owner;

    SaveAccountTask(SaveAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The lock belongs to the account screen, so it only keeps saves started from this one
        // screen apart.
        owner.activity.lock.lock();
        List menuBeans = AddMenuActivity.getMenuBeans();
        if (menuBeans != null) {
            for (MenuBean bean : (List<MenuBean>) menuBeans) {
                MenuDao.updateMenu(bean);
            }
        }

        MenuIdDao.deleteAll();
        List menuIds = AddMenuActivity.menuIds;
        if (menuIds != null) {
            for (MenuIdBean bean : (List<MenuIdBean>) menuIds) {
                MenuIdDao.insert(bean);
            }
        }
        MenuDao.refreshCache();
        owner.activity.lock.unlock();
        owner.activity.mainHandler.post(new OpenMainAfterAccountTask(this));
    }

}
