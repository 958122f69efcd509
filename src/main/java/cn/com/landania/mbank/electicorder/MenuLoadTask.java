/*
 * AsyncTask that loads the child menus of a MenuBean off the main thread and binds them into
 * OrderVerify's list. doInBackground reads MenuDao and runs MenuProcessor over the result.
 * onPostExecute stores the list in menuItems and, when it is non-empty, attaches a new
 * SelectableMenuAdapter to menuList2.
 */
package cn.com.landania.mbank.electicorder;

import android.os.AsyncTask;

import cn.com.landania.mbank.adapter2.SelectableMenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;

import java.util.List;

final class MenuLoadTask extends AsyncTask
{
  public MenuLoadTask(OrderVerify orderVerify)
  {
    this.orderVerify = orderVerify;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Only the first parameter is read, and it must be a MenuBean or null.
    this.menuBean = (MenuBean) params[0];
    // 没有传入菜单时不加载子菜单
    if (this.menuBean == null)
      return null;
    List childMenus = MenuDao.loadChildMenus(this.menuBean.getId());
    return MenuProcessor.processMenus(childMenus);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List<MenuBean> menuBeans = (List<MenuBean>) result;
    super.onPostExecute(menuBeans);
    this.orderVerify.menuItems = menuBeans;
    // menuItems is overwritten even with null or an empty list, but the adapter already attached
    // to menuList2 is then left in place.
    if ((this.orderVerify.menuItems != null) && (this.orderVerify.menuItems.size() > 0))
    {
      this.orderVerify.menuList = new SelectableMenuAdapter(this.orderVerify.menuItems, this.orderVerify.context);
      this.orderVerify.menuList2.setAdapter(this.orderVerify.menuList);
      this.orderVerify.menuList.notifyDataSetChanged();
    }
  }

  private MenuBean menuBean;
  final OrderVerify orderVerify;
}
