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
    public MenuLoadTask2(MoreServiceActivity paramMoreServiceActivity)
    {
        activity = paramMoreServiceActivity;
    }
    /**
     * Runs on the background thread. Only the first string parameter is used as the query key, and
     * prepare() is called before every query.
     */
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        String[] arrayOfString = (String[])paramArrayOfObject;
        MenuDao.prepare();
        return MenuDao.queryMenus(arrayOfString[0]);
    }
    protected final void onPostExecute(Object paramObject)
    {
        List localList = (List)paramObject;
        super.onPostExecute(localList);
        // Runs on the UI thread. A null result is still stored, and the list view then keeps its
        // previous adapter.
        activity.menuList = localList;
        if (activity.menuList != null)
        {
            activity.menuList = MenuProcessor.process(activity.menuList);
            activity.menuAdapter = new SelectableMenuListAdapter(activity.menuList, activity);
            activity.menuListView.setAdapter(activity.menuAdapter);
        }
    }
}
