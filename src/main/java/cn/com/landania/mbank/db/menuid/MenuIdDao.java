/*
 * Gives static data access to table_menuid. Each method takes the database from DbManager and
 * handles an IOException by logging it. Writes then return -1, queryAll returns an empty list and
 * queryByMenuId returns null. Query results go through cursorToBeans, which copies all three text
 * columns into MenuIdBean objects. loadDefaultMenus seeds the table from AppConfig and marks the
 * same codes checked through MenuDao.
 */
package cn.com.landania.mbank.db.menuid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MenuIdDao {
	private static String TAG = "MenuDBHandler";

	/**
	 * 删除所有记录
	 */
	public static int deleteAll() {
		// Stays -1 only when getting the database throws IOException; a null where clause removes
		// every row.
		int iCount = -1;
		try {
			iCount = DbManager.getInstance(null).getDatabase()
					.delete("table_menuid", null, null);
		} catch (IOException e) {
			AppLog.error(TAG, e.getMessage(), e);
		}
		return iCount;
	}

	/**
	 * 删除指定MENU_ID的记录
	 */
	public static int deleteByMenuId(String merchtCode) {
		int iCount = -1;
		try {
			// The argument is bound as MENU_ID, so it is matched literally rather than spliced
			// into the SQL.
			String[] whereArgs = { merchtCode };
			iCount = DbManager
					.getInstance(null)
					.getDatabase()
					.delete("table_menuid",
							"MENU_ID=? ", whereArgs);
		} catch (IOException e) {
			AppLog.error(TAG, e.getMessage(), e);
		}
		return iCount;
	}

	/**
	 * 插入一条记录
	 */
	public static long insert(MenuIdBean menubank) {
		long id = -1;
		try {
			SQLiteDatabase db = DbManager.getInstance(null).getDatabase();
			ContentValues values = new ContentValues();
			values.put(MenuIdContract.MENU_ID, menubank.getMenuId());

			// An empty or missing mark is stored as an empty string. MENU_MARK2 is never put, so
			// new rows hold NULL there.
			if (StringUtil.isNotEmpty(menubank.getMenuMark1())) {
				values.put(MenuIdContract.MENU_MARK1, menubank.getMenuMark1());
			} else {
				values.put(MenuIdContract.MENU_MARK1, "");
			}
			// Returns the new row id, or -1 if SQLite rejects the insert or getDatabase throws.
			id = db.insert("table_menuid", null, values);
		} catch (IOException e) {
			AppLog.error(TAG, e.getMessage(), e);
		}
		return id;
	}

	/**
	 * 将指针对象cursor转换成MenuIdBean类列表
	 * 
	 * @param cursor
	 *            指针对象
	 * @return MenuIdBean类列表
	 */
	private static List cursorToBeans(Cursor cursor) {
		// Does not close the cursor, since each calling query closes it in its finally block; a
		// null cursor gives an empty list.
		List itemList = new ArrayList();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MenuIdBean item = null;
				if (cursor != null) {
					item = new MenuIdBean();
					item.setMenuId(	cursor.getString(cursor
										.getColumnIndex(MenuIdContract.MENU_ID)));
					item.setMenuMark1(cursor
							.getString(cursor
									.getColumnIndex(MenuIdContract.MENU_MARK1)));
					item.setMenuMark2(cursor
							.getString(cursor
									.getColumnIndex(MenuIdContract.MENU_MARK2)));
				}
				if (item != null) {
					itemList.add(item);
				}
			}
		}
		return itemList;
	}

	/**
	 * 返回所有记录
	 */
	public static List queryAll() {
		Cursor cursor = null;
		List items = new ArrayList();
		try {
			cursor = DbManager.getInstance(null).getDatabase()
					.query("table_menuid",
							MenuIdContract.columns, null, null, null, null, null);
			items = cursorToBeans(cursor);
		} catch (IOException e) {
			AppLog.error(TAG, e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * 根据MENU_ID返回符合的记录
	 */
	public static List queryByMenuId(String menuId) {
		Cursor cursor = null;
		String[] templates = { menuId };
		// Stays null if an IOException occurs, so callers must handle null as well as an empty
		// list.
		List itemList = null;
		try {
			cursor = DbManager.getInstance(null).getDatabase()
					.query("table_menuid",
							MenuIdContract.columns, MenuIdContract.MENU_ID + "=? ",
							templates, null, null, null);
			itemList = cursorToBeans(cursor);
		} catch (IOException e) {
			AppLog.e(TAG, e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return itemList;
	}

	/**
	 * 载入默认快捷访问的项目
	 */
	public static void loadDefaultMenus() {
		// Debug builds seed from merchCodes and others from extraMerchCodes. Nothing checks for
		// existing rows, so each call adds another row per code.
		if (AppConfig2.debugMode){
			String[] defaultMenuArray = AppConfig.merchCodes;
			for (String menuId : defaultMenuArray){
				MenuIdBean menuid = new MenuIdBean();
				menuid.setMenuId(menuId);
				menuid.setMenuMark1("web");
				MenuIdDao.insert(menuid);
				  MenuDao.setChecked(menuId, true);
			}
		}else{
			String[] defaultMenuArray = AppConfig.extraMerchCodes;
			for (String menuId : defaultMenuArray){
				MenuIdBean menuid = new MenuIdBean();
				menuid.setMenuId(menuId);
				menuid.setMenuMark1("web");
				MenuIdDao.insert(menuid);
				  MenuDao.setChecked(menuId, true);
			}
		}
	}
}
