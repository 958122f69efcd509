/*
 * Loads menu entries in the background and lays them out as pages of grids. doInBackground merges
 * two DAO queries and processes the result. onPostExecute stores the list on the activity and
 * builds one four-column GridView per eight entries. It then binds the page indicator and installs
 * a PageIndexListener, so MenuItemClickListener knows the current page.
 */
package cn.com.landania.mbank.activity.eshop;

import android.os.AsyncTask;
import android.widget.GridView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter.MenuPageAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.brinevik.mbank.views.PageControlView;

import java.util.List;

final class MenuLoadTask extends AsyncTask
{
  final EShopMerchantActivity     activity;
  private MenuLoadTask(EShopMerchantActivity activity)
  {
    super();
    this.activity = activity; 
  }

  MenuLoadTask(EShopMerchantActivity activity, byte unused)
  {
    this(activity);
  }
  
  protected final Object doInBackground(Object[] params) {
      // params must be a String array with at least two entries. The first is passed to both
      // queries, and the second takes the place of "0000" in the second query.
      String[] cityCode = (String[]) params;
      List<MenuBean> allMenus = MenuDao.loadMenusByParentAndArea(cityCode[0], "0000");
      List<MenuBean> menus = MenuDao.loadMenusByParentAndArea(cityCode[0], cityCode[1]);

      // Entries from the second query are appended after those from the "0000" query, so the first
      // returned list must be mutable.
      for (MenuBean menu : menus) {
          allMenus.add(menu);
      }

     return MenuProcessor.process(allMenus);
  }

  protected final void onPostExecute(Object result) {
      List<MenuBean> menuBeans = (List<MenuBean>) result;
      super.onPostExecute(menuBeans);
      activity.menuItems = menuBeans;
      // Float division lets the count round up: 17 entries give 2.125 and so 3 pages, 16 give 2,
      // and 0 give no pages.
      int pageNum = (int) (Math.ceil((activity.menuItems.size()) / 8.0f));
      for (int i = 0; i < pageNum; i++) {
          GridView eShopeGridView = new GridView(activity);
          // Each adapter gets the full list plus its page index i.
          MenuPageAdapter eShopeAdapter =
                  new MenuPageAdapter(activity, activity.menuItems, i);
          eShopeGridView.setAdapter(eShopeAdapter);
          eShopeGridView.setNumColumns(4);
          eShopeGridView.setOnItemClickListener(activity.itemClickListener);

          activity.scrollLayout.addView(eShopeGridView);
      }
      activity.pageControl =
              (PageControlView) activity.findViewById(R.id.menu_layoutList_Pageindex);
      activity.pageControl.bindScrollLayout(activity.scrollLayout);
      ActivityHolder holder = activity.holder;
      activity.scrollLayout.setPositionListener(new PageIndexListener(holder));
  }
}
