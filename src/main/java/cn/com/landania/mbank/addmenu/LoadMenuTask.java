/*
 * Loads the add-menu screen's data off the main thread. It reloads the menu cache, replaces the
 * static menu list and refills the selection list from the database. Then, on the main thread, it
 * shows the visible menus in a new MenuAdapter.
 */
package cn.com.landania.mbank.addmenu;

import android.os.AsyncTask;

import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.landania.mbank.db.menuid.MenuIdDao;

import java.util.ArrayList;
import java.util.List;

final class LoadMenuTask extends AsyncTask {

    final AddMenuActivity activity;

    private LoadMenuTask(AddMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // Recreates the lists that a discard set to null; menuIds must exist before the clear
        // below.
        if (AddMenuActivity.menuBeans == null) {
            AddMenuActivity.menuBeans = new ArrayList();
        }

        if (AddMenuActivity.menuIds == null) {
            AddMenuActivity.menuIds = new ArrayList();
        }
        MenuDao.refreshCache();
        AddMenuActivity.menuBeans = MenuDao.loadAllMenus();
        activity.menuIdList = MenuIdDao.queryAll();

        // Refilled in place rather than replaced, so anything holding the static menuIds reference
        // sees the reloaded ids.
        AddMenuActivity.menuIds.clear();
        for (MenuIdBean bean : activity.menuIdList) {
            AddMenuActivity.menuIds.add(bean);
        }
        return AddMenuActivity.menuBeans;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List result = (List) obj;
        super.onPostExecute(result);
        // With no menus, no adapter is set and adapter stays null, which onRestart checks.
        if (result != null && result.size() > 0) {
            if (activity.displayedMenus != null) {
                activity.displayedMenus.clear();
            }
            activity.displayedMenus = AddMenuActivity.getVisibleMenus();
            activity.adapter = new MenuAdapter(activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    /**
     * The byte argument is ignored; this just delegates to the private constructor.
     */
    LoadMenuTask(AddMenuActivity activity, byte byte0) {
        this(activity);
    }
}
