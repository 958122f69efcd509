/*
 * Records a menu as a frequently used function, but only when its child list is empty. If the
 * in-memory cachedItems list already has an item with this menu id, that item is updated.
 * Otherwise a new item with access count 1 and the current time is appended and saved. Menus with
 * children, or a null child list, are left alone.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.db.commonfunc.CommonFuncDbHandler;
import cn.com.landania.mbank.db.commonfunc.CommonFuncItem;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;

import java.util.List;

/**
 * 常用菜单记录线程
 */
final class MenuBeanToggleRunnable implements Runnable
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**menuBean*/
	final MenuBean menuBean;

	MenuBeanToggleRunnable(YTActivity activity, MenuBean menuBean)
	{
		super();
		this.activity = activity;
		this.menuBean = menuBean;
	}

	@Override
	public final void run()
	{
		// 如果菜单没有子菜单，加入或更新到常用菜单列表
		final String parentId = this.menuBean.getMenuId();
		List l = MenuDao.loadChildMenus(parentId);
		if (l != null && l.size() == 0)
		{
			// Only the first cached item with this id is updated; updateItem counts the access
			// (through recordAccess), once.
			for (int i = 0; i < CommonFuncDbHandler.cachedItems.size(); i++)
			{
				CommonFuncItem item = (CommonFuncItem) CommonFuncDbHandler.cachedItems.get(i);
				if (item.getMenuId().equals(parentId))
				{
					CommonFuncDbHandler.updateItem(item);
					return;
				}
			}
			CommonFuncItem item = new CommonFuncItem();
			item.setMenuId(parentId);
			item.setUpdateTime(System.currentTimeMillis() + "");
			item.setAccessNo(1);
			item.setMenu(menuBean);
			// The item goes into the cache before it is saved, so a later run finds it and updates
			// it instead of adding a duplicate.
			CommonFuncDbHandler.cachedItems.add(item);
			CommonFuncDbHandler.saveItem(item);
		}
	}
}
