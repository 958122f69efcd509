/*
 * Loads the child menus of the MenuBean passed as the first parameter off the main thread. Back on
 * the main thread it stores them in activity.items and chooses a list adapter by
 * activity.menuBean's list type, not by the bean that was loaded.
 */
package cn.com.landania.mbank.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.adapter2.MenuListAdapter;
import cn.com.landania.mbank.adapter2.MenuTextAdapter;
import cn.com.landania.mbank.adapter2.SelectableMenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.util.Iterator;
import java.util.List;

final class MenuLoadTask extends AsyncTask {
	final ListViewActivity activity;
	private MenuBean bean;

	public MenuLoadTask(ListViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		bean = ((MenuBean[]) params)[0];
		List list;
		// The tab index checked is 4 in debug mode and 2 otherwise. On that tab, menus for area
		// 0000 come first, followed by those for the current YTActivity.regionCode.
		if (activity.userSession.getSelectedTab() == (AppConfig2.debugMode ? 4 : 2)) {
			list = MenuDao.loadMenusByParentAndArea(bean.getMenuId(), "0000");
			List regionalMenus = MenuDao.loadMenusByParentAndArea(bean.getMenuId(),
					YTActivity.regionCode);
			if (regionalMenus != null && regionalMenus.size() > 0) {
				// Appends each regional menu to the base list in order; the add sits in the update
				// clause, so the loop body is empty.
				for (Iterator iterator = regionalMenus.iterator(); iterator.hasNext(); list
						.add((MenuBean) iterator.next()))
					;
			}
		} else {
			list = MenuDao.loadChildMenus(bean.getMenuId());
		}
		// Whatever MenuProcessor.process returns is the result onPostExecute receives.
		return MenuProcessor.process(list);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		activity.items = list;
		// A null or empty result still replaces activity.items but leaves the current adapter in
		// place.
		if (activity.items != null && activity.items.size() > 0) {
			String listType = activity.menuBean.getListType();
			// Only carServer, hasImage and noImage install an adapter; an empty or other list type
			// leaves the ListView unchanged.
			if (!TextUtils.isEmpty(listType))
				if (listType.equals("carServer")) {
					activity.firstAdapter = new MenuListAdapter(activity.items, activity);
					activity.listView.setAdapter(activity.firstAdapter);
				} else if (listType.equals("hasImage")) {
					activity.secondAdapter = new SelectableMenuAdapter(activity.items,
							activity);
					activity.listView.setAdapter(activity.secondAdapter);
				} else if (listType.equals("noImage")) {
					activity.thirdAdapter = new MenuTextAdapter(activity.items,
							activity);
					activity.listView.setAdapter(activity.thirdAdapter);
				}
		}
	}
}
