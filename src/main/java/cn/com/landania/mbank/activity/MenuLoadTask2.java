package cn.com.landania.mbank.activity;

import android.os.AsyncTask;

import java.util.List;

import cn.com.landania.mbank.adapter2.SelectableMenuListAdapter;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;

/**
 * 更多服务加载菜单线程.
 */
final class MenuLoadTask2 extends AsyncTask
{
    final MoreServiceActivity activity;
    public MenuLoadTask2(MoreServiceActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Runs on the background thread. Only the first string parameter is used as the query key, and
     * the menu cache is reloaded before every query.
     */
    protected final Object doInBackground(Object[] params)
    {
        String[] queryKeys = (String[])params;
        MenuDao.refreshCache();
        return MenuDao.loadSubMenus(queryKeys[0]);
    }
    protected final void onPostExecute(Object result)
    {
        List menus = (List)result;
        super.onPostExecute(menus);
        // Runs on the UI thread. A null result is still stored, and the list view then keeps its
        // previous adapter.
        activity.items = menus;
        if (activity.items != null)
        {
            activity.items = MenuProcessor.process(activity.items);
            activity.adapter = new SelectableMenuListAdapter(activity.items, activity);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
