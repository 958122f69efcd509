/*
 * Persists the add-menu choices on a worker thread. It writes every cached bean back, deletes all
 * stored ids, inserts the current menuIds and reloads the cache. It then posts OpenMainViewTask
 * through mainHandler for the follow-up screen work.
 */
package cn.com.landania.mbank.addmenu;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.landania.mbank.db.menuid.MenuIdDao;

import java.util.List;

final class SaveMenuTask implements Runnable {

    final SaveMenuClickListener owner;

    SaveMenuTask(SaveMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.lock.lock();
        List menuBeans = AddMenuActivity.getMenuBeans();
        if (menuBeans != null) {
            for (MenuBean bean : (List<MenuBean>) menuBeans) {
                MenuDao.updateMenu(bean);
            }
        }

        // Deleting first makes the stored ids match menuIds exactly, instead of adding to earlier
        // rows.
        MenuIdDao.deleteAll();

        // menuIds is null after a discard; the saved selection is then empty.
        List menuIds = AddMenuActivity.menuIds;
        if (menuIds != null) {
            for (MenuIdBean bean : (List<MenuIdBean>) menuIds) {
                MenuIdDao.insert(bean);
            }
        }

        // Reloaded while the lock is still held, after all the writes.
        MenuDao.refreshCache();

        owner.activity.lock.unlock();
        owner.activity.mainHandler.post(new OpenMainViewTask(this));
    }
}
