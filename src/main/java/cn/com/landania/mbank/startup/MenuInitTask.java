/*
 * Builds the menu data at startup and then syncs it with the server. run() first fills MenuDao
 * from its saved copy, falling back to a bundled asset, reloads the asset after an app upgrade,
 * notifies the handler, then fetches the server's menu list using the saved timestamp. syncMenus
 * applies the server's per-menu operations to MenuIdDao, the stored ordering of selected menus,
 * before the new list is saved and, if saving succeeds, each stored menu id is marked checked. The
 * initialized flag and timeStamp are static and shared by all instances.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.landania.mbank.db.menuid.MenuIdBean;
import cn.com.landania.mbank.db.menuid.MenuIdDao;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.FileUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 菜单配置加载逻辑
 */
public final class MenuInitTask implements Runnable {

	/**
	 * context
	 */
	private Context context;
	/**
	 * 菜单加载监听
	 */
	private Handler handler;
	/**
	 * 已经加载过资源标识
	 */
	private static boolean initialized = false;
	/**
	 * 加载时间搓
	 */
	private static String timeStamp;
	/**
	 * 菜单加载耗时
	 */
	@SuppressWarnings("unused")
	private static int menuLoadMillis;
	/**
	 * 上一次加载的
	 */
	List menus = new ArrayList();

	/**
	 * @param context
	 * @param handler
	 */
	public MenuInitTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * @param timeStamp1
	 */
	public static void setTimeStamp(String timeStamp1) {
		// run() uses this value for its local saveMenus calls until it replaces timeStamp with the
		// stored "menu_time_stamp" value.
		MenuInitTask.timeStamp = timeStamp1;
	}

	/**
	 * synchronize optionMenus json
	 */
	private static void syncMenus(List menuList) {
		// Menus to add are collected here and placed after the loop, once all deletions have been
		// applied.
		List menuFlagList = new ArrayList();
		AppLog.logDebug("MenuInitTask", "menuFlagList:" + menuFlagList.size());
		for (int i = 0; i < menuList.size(); i++) {
			MenuBean menuBean = (MenuBean) menuList.get(i);
			if (StringUtil.isNotEmpty(menuBean.getOperation())) {
				String operation = menuBean.getOperation();
				List menuIdBeanList = MenuIdDao.queryByMenuId(menuBean.getMenuId());
				// 删除web菜单
				if (operation.equals("0")) {
					// 判断是web菜单
					if (menuIdBeanList != null && menuIdBeanList.size() > 0 && ((MenuIdBean) menuIdBeanList.get(0)).getType() != null
							&& ((MenuIdBean) menuIdBeanList.get(0)).getType().equals("web")) {
						// Operation "0" removes a menu only when its first stored id entry has
						// type "web"; other types are left untouched.
						MenuIdDao.deleteByMenuId(menuBean.getMenuId());
						MenuDao.setChecked(menuBean.getMenuId(), false);
					}
				}
				// 增加
				else if (operation.equals("1")) {
					List queryList = MenuIdDao.queryByMenuId(menuBean.getMenuId());
					// An existing entry is updated in place; only menus without a stored id join
					// the add list.
					if (queryList != null && queryList.size() > 0) {
						MenuDao.updateMenu(menuBean);
					} else {
						menuFlagList.add(menuBean);
					}
				}
				// 删除
				else if (operation.equals("2")) {
					MenuIdDao.deleteByMenuId(menuBean.getMenuId());
					MenuDao.setChecked(menuBean.getMenuId(), false);
				}
				// 删除后重新增加
				else if (operation.equals("3")) {
					// 判断是否存在
					List queryList = MenuIdDao.queryByMenuId(menuBean.getMenuId());
					// Operation "3" always re-adds the menu, clearing any existing entry first so
					// it gets a new position.
					if (queryList != null && queryList.size() > 0) {
						MenuIdDao.deleteByMenuId(menuBean.getMenuId());
						MenuDao.setChecked(menuBean.getMenuId(), false);
					}
					menuFlagList.add(menuBean);
				}
			}
		}
		// The current ordering is read after the deletions above, so removed menus are not written
		// back.
		List alreadyNoNewMenu = MenuIdDao.queryAll();
		List processWebMenus = MenuProcessor.processWebMenus(menuFlagList);
		if (processWebMenus.size() > 0) {
			for (int i = 0; i < processWebMenus.size(); i++) {
				MenuBean menuBean = (MenuBean) processWebMenus.get(i);
				// 加入-或者修改的情况
				int temp;
				if (StringUtil.isEmpty(menuBean.getSortOrder())) {
					// A missing sortOrder becomes 10000, which is appended at the end unless the
					// list already holds 10000 or more entries.
					temp = 10000;
				} else {
					temp = Integer.parseInt(menuBean.getSortOrder());
				}
				MenuIdBean idBean = new MenuIdBean();
				idBean.setMenuId(menuBean.getMenuId());
				idBean.setType("web");
				// sortOrder is a 1-based position: with five stored entries, sortOrder "2" inserts
				// at index 1, while "9" appends at the end.
				if (temp <= alreadyNoNewMenu.size()) {
					alreadyNoNewMenu.add(temp - 1, idBean);
				} else {
					alreadyNoNewMenu.add(idBean);
				}
			}
			// Clearing before rewriting makes the stored order match alreadyNoNewMenu.
			MenuIdDao.deleteAll();
			// 插入数据
			for (int i = 0; i < alreadyNoNewMenu.size(); i++) {
				MenuIdBean menuBean = (MenuIdBean) alreadyNoNewMenu.get(i);
				List menuIdBeanList = MenuIdDao.queryByMenuId(menuBean.getMenuId());
				// After deleteAll this lookup only finds ids inserted earlier in this loop, so a
				// repeated id is stored once but still checked.
				if (menuIdBeanList == null || menuIdBeanList.size() <= 0) {
					MenuIdDao.insert(menuBean);
				}
				MenuDao.setChecked(menuBean.getMenuId(), true);
			}
		}
		// Set even when nothing was added, so isInitialized reports that a sync ran, not that
		// anything changed.
		initialized = true;
	}

	/**
	 * 已经初始化了。
	 * 
	 * @return boolean
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * 加载本地资源
	 * 
	 * @return list
	 */
	private List loadLocalMenus() {
		String menuJson = null;
		// Debug builds read a different bundled asset than release builds.
		if (AppConfig2.debugMode) {
			menuJson = FileUtil.readAsset(context, "huilife_info.txt");
		} else {
			menuJson = FileUtil.readAsset(context, "huilife_info_xw.txt");
		}
		if (!TextUtils.isEmpty(menuJson)) {
			try {
				menuJson = new String(menuJson.getBytes("UTF-8"), "UTF-8");
				menus = cn.com.brinevik.mbank.xml.bean.XmlParser.parseMenuList(menuJson);
				return menus;
			} catch (UnsupportedEncodingException e) {
				AppLog.logError("MenuInitTask", e.getMessage(), e);
			}
		}
		// Null means the asset text was empty or the encoding step failed; callers must check for
		// it.
		return null;
	
	}

	@Override
	public final void run() {
		Long start = System.currentTimeMillis();
		// 加载上次保存的menu信息
		menus = MenuDao.loadAllMenus();
		// The bundled asset is used only when no saved menus exist; the timestamp is then reset
		// and saved for the later server request.
		if (menus.size() <= 0) {
			menus = loadLocalMenus();
			if (menus != null) {
		
				if (menus.size() > 0) {
					MenuDao.saveMenus(menus, timeStamp);
					// 第一次load菜单数据
					List menuIdList = MenuIdDao.queryAll();
					if (menuIdList != null) {
						// With no stored selection the defaults are loaded; otherwise each stored
						// id is marked checked again in the freshly saved menus.
						if (menuIdList.size() <= 0) {
							MenuIdDao.loadDefaultMenus();
						} else {
							for (int i = 0; i < menuIdList.size(); i++) {
								MenuIdBean bean = (MenuIdBean) menuIdList.get(i);
								MenuDao.setChecked(bean.getMenuId(), true);
							}
						}
					}

				}
			}
			// Runs even when the asset yields null, so the cache is replaced with whatever was
			// loaded.
			MenuDao.replaceCache(menus);
			// 首次没有数据时时间戳置为00000000000000
			timeStamp = "00000000000000";
			GlobalConfig.getInstance(context).putString2("menu_time_stamp", timeStamp);
		}
	
		double v = GlobalConfig.getInstance(context).getFloat("VERSION");
		String newVersion = AndroidUtil.getAppVersionName(context);
		// 版本升级后重新加载本地菜单
		if (v > 0 && v < Float.parseFloat(newVersion)) {
			MenuDao.clearMenus();
			menus = loadLocalMenus();
			if (menus != null) {
				if (menus.size() > 0) {
					List menuIdList = MenuIdDao.queryAll();
					MenuDao.saveMenus(menus, timeStamp);
					for (int i = 0; i < menuIdList.size(); i++) {
						MenuIdBean bean = (MenuIdBean) menuIdList.get(i);
						MenuDao.setChecked(bean.getMenuId(), true);
					}
				}
			}
			MenuDao.replaceCache(menus);
		}
		MenuDao.refreshCache();
		menuLoadMillis = (int) (System.currentTimeMillis() - start);

		// 全部加载完成，通知外面加载菜单信息
		if (GlobalConfig.getInstance(context).getBoolean("isFirstCome", true)) {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		List<MenuBean> MenuList = new ArrayList<MenuBean>();
		
		// The persisted stamp replaces the static one, so the request uses the last saved value
		// rather than the one passed to setTimeStamp.
		timeStamp = GlobalConfig.getInstance(context).getString("menu_time_stamp", "");

		// 从网络获取数据
		String loadUrl = "";
			if (AppConfig2.debugMode) {
				loadUrl = UrlManager.buildServerUrl("huiLifeMerchentDate");
				// Debug builds send appId "1" and release builds "2"; the rest of the URL is built
				// the same way.
				loadUrl = loadUrl.replace("@mobileMac", AndroidUtil.getCachedDeviceId(context)).replace("@appId", "1").replace("@loadTime", timeStamp);
			} else {
				loadUrl = UrlManager.buildServerUrl("huiLifeMerchentDate");
				loadUrl = loadUrl.replace("@mobileMac", AndroidUtil.getCachedDeviceId(context)).replace("@appId", "2").replace("@loadTime", timeStamp);
			}
			AppLog.logDebug("MenuInitTask", "loadUrl:" + loadUrl);
			String xml = XmlParser.requestXml(loadUrl);
			// A blank response leaves MenuList empty, so none of the sync below runs.
			if (StringUtils.isNotBlank(xml)) {
				MenuList = cn.com.brinevik.mbank.xml.bean.XmlParser.parseMenuList(xml);
			}
		if (MenuList != null) {
			if (MenuList.size() > 0) {
				// Checked-state inclusion is off during the sync and is switched back on only
				// after a successful save; if saving fails it stays off.
				MenuDao.setIncludeChecked(false);
				// The version recorded here is what the upgrade check earlier in run() compares
				// against on the next run.
				GlobalConfig.getInstance(context).putFloat2("VERSION", Float.parseFloat(AndroidUtil.getAppVersionName(context))) ;
				boolean isFirst = GlobalConfig.getInstance(context).getBoolean("isFirst", true);
				// 同步菜单的增删改
				syncMenus(MenuList);
				// 清除徽章标识
				for (int i = 0; i < MenuList.size(); i++) {
					MenuBean menu = (MenuBean) MenuList.get(i);
					menu.setBadge("");
				}
				// On the first sync the old menus are cleared before saving, while later syncs
				// save over existing data; the flag is cleared even if the save failed.
				if (isFirst) {
					// 第一次加载清除数据
					MenuDao.clearMenus();
					boolean result = MenuDao.saveMenus(MenuList, timeStamp);
					if (result) {
						List menuIdList = MenuIdDao.queryAll();
						for (int i = 0; i < menuIdList.size(); i++) {
							MenuIdBean bean = (MenuIdBean) menuIdList.get(i);
							if (StringUtil.isNotEmpty(bean.getMenuId())) {
								MenuDao.setChecked(bean.getMenuId(), true);
							}
						}
						MenuDao.setIncludeChecked(true);
						MenuDao.refreshCache();
					}

					// 将第一次记录改成false
					GlobalConfig.getInstance(context).putBoolean2("isFirst", false);
				} else {

					boolean result = MenuDao.saveMenus(MenuList, timeStamp);

					if (result) {
						List menuIdList = MenuIdDao.queryAll();
						for (int i = 0; i < menuIdList.size(); i++) {
							MenuIdBean bean = (MenuIdBean) menuIdList.get(i);
							if (StringUtil.isNotEmpty(bean.getMenuId())) {
								MenuDao.setChecked(bean.getMenuId(), true);
							}
						}
						MenuDao.setIncludeChecked(true);
						MenuDao.refreshCache();
					}

				}

			}

		}

	}
}
