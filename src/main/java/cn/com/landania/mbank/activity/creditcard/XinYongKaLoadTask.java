/*
 * Loads the child menus of one MenuBean off the UI thread and applies them to XinYongKa
 * afterwards. doInBackground queries MenuDao, moves any type-999 entry into host.pendingMenu, and
 * runs the rest through MenuProcessor; onPostExecute stores the result, wires the title bar's
 * right button and builds the list adapter.
 */
package cn.com.landania.mbank.activity.creditcard;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.adapter2.SingleSelectMenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;

import java.util.Iterator;
import java.util.List;

final class XinYongKaLoadTask extends AsyncTask {
	public XinYongKaLoadTask(XinYongKa parent) {
		super();
		host = parent;
	}

	protected final Object doInBackground(Object params[]) {
		MenuBean menuBean = ((MenuBean[]) params)[0];
		menu = menuBean;
		List menus = MenuDao.loadChildMenus(menuBean.getMenuId());
		for (Iterator iterator = menus.iterator(); iterator.hasNext();) {
			MenuBean bean = (MenuBean) iterator.next();
			// Type-999 entries go behind the title bar's right button rather than into the list;
			// removing through the iterator keeps the loop valid.
			if (bean.getType() == 999) {
				host.pendingMenu = bean;
				iterator.remove();
			}
		}

		return (Object) MenuProcessor.process(menus);
	}

	protected final void onPostExecute(Object result) {
		List childs = (List) result;
		super.onPostExecute(childs);

		host.menuList = childs;

		if (host.pendingMenu != null && host.pendingMenu.getType() == 999) {
			host.titleBar.setRightText(host.pendingMenu.getRightText());
			host.titleBar.setRightClickListener(host.clickListener);
		}

		if (host.menuList != null && host.menuList.size() > 0) {
			String code = host.menuBean.getCode();
			// The adapter is created only for the "func_creditCard" menu with at least one child
			// left; otherwise the list gets no adapter.
			if (!TextUtils.isEmpty(code) && code.equals("func_creditCard")) {
				host.adapter = new SingleSelectMenuAdapter(host.menuList, host.host);
				if (host.fromJs)
					host.adapter.setSelectedIndex(0);
				host.listView.setAdapter(host.adapter);
			}
		}
	}

	private MenuBean menu;
	final XinYongKa host;
}
