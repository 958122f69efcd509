/*
 * Loads the grid's menus off the main thread. doInBackground reads the menus for the given parent
 * id in area "0000", adds the city menus when the activity is at top level, and passes the list
 * through MenuProcessor. onPostExecute then replaces menuList and sets a new MenuAdapter on the
 * grid.
 */
package cn.com.landania.mbank.activity.mobile;

import android.os.AsyncTask;

import cn.com.landania.mbank.adapter2.MenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MenuLoadTask extends AsyncTask {
    final GridViewItemActivity activity;

    public MenuLoadTask(GridViewItemActivity activity) {
        this.activity = activity;
    }

    /**
     * The parent id must be the first execute argument, as CityMessageHandler passes it.
     */
    protected final Object doInBackground(Object[] params) {
        String parentId = (String) params[0];
        List list = MenuDao.loadMenusByParentAndArea(parentId, "0000");
        // At top level, the menus under "00000000" for the current cityId are appended after the
        // base ones, or make the list alone when the base load gave null.
        if (activity.isTopLevel) {
            List cityMenus = MenuDao.loadMenusByParentAndArea("00000000", activity.cityId);
            if (cityMenus != null && cityMenus.size() > 0) {
                if (list == null) {
                    list = new ArrayList();
                }
                for (Iterator it = cityMenus.iterator(); it.hasNext(); ) {
                    MenuBean menu = (MenuBean) it.next();
                    list.add(menu);
                }
            }
        }
        return MenuProcessor.process(list);
    }

    protected final void onPostExecute(Object defaultMenus) {
        List list = (List) defaultMenus;
        super.onPostExecute(list);
        // A null result keeps the previous menus and adapter on screen.
        if (list != null) {
            activity.menuList = list;
            activity.menuAdapter = new MenuAdapter(activity, activity.menuList);
            // A new adapter is built on each load, so MenuRefreshCallback's later setItems acts on
            // the latest one.
            activity.gridView.setAdapter(activity.menuAdapter);
            activity.menuAdapter.notifyDataSetChanged();
        }
    }
}
