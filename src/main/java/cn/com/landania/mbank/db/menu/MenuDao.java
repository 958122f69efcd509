/*
 * Reads and writes menu rows in a SQLite table through DbManager, and keeps a static list of
 * MenuBean objects that stands in for the table once it is filled. Lookups first scan that list
 * under cacheLock. When the list is null or empty, they query the table outside the lock and keep
 * only rows whose status flag is set. The table writers (saveMenus, updateMenu, setChecked,
 * updateBadgeStatus, clearMenus) leave the list untouched, and it changes only through
 * refreshCache, replaceCache or updateCachedBadge. Caught IOExceptions are logged and turned into
 * -1, false, an empty list or null.
 */
package cn.com.landania.mbank.db.menu;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.prefs.GlobalConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class for accessing the menu table.
 */

public final class MenuDao {

    private static String LOG_TAG = "MenuDBHandler";

    /**
     * An empty list counts as not loaded, so each lookup except loadMenusByParentAndArea then goes
     * to the table. Beans stored here are handed out directly, so edits to them, such as a badge
     * change from updateCachedBadge, also show in lists callers already hold.
     */
    private static List menuCache = new ArrayList();

    /**
     * Guards every read and reassignment of menuCache. saveMenus holds it for its whole
     * transaction, so cache lookups wait while a batch is written. Java monitors are reentrant,
     * which lets refreshCache call loadAllMenus while holding it.
     */
    private static Object cacheLock = new Object();

    /**
     * When false, toContentValues leaves out IS_CHECKED. updateMenu and saveMenus then keep each
     * row's stored checked flag instead of overwriting it with the bean's, and inserted rows get
     * no value for that column.
     */
    private static boolean includeChecked = true;

    public static void setIncludeChecked(boolean isCheeck) {
        includeChecked = isCheeck;
    }

    /**
     * 更新菜单
     */
    public static int updateMenu(MenuBean menu) {
        // Matches rows by menu ID and writes every column from the bean. Returns the affected row
        // count, which is 0 when no row has that ID, or -1 after an IOException.
        return updateMenuById(menu.getMenuId(), toContentValues(menu));
    }

    /**
     * 更新菜单
     */
    private static int updateMenuById(String id, ContentValues values) {
        // Stays -1 only when an IOException is caught; otherwise it holds the number of rows
        // changed.
        int result = -1;
        String whereClause = MenuTable.MENU_ID + "=? ";
        String[] whereArgs = new String[] { id };
        try {
            result = DbManager.getInstance(null).getDatabase().update(MenuTable.TABLE_NAME, values, whereClause,
                    whereArgs);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 载入全部已选择的菜单
     */
    public static List loadCheckedMenus() {
        // Cache path: copies enabled and checked beans into a new list. An empty cache falls
        // through to a table query with the same two conditions.
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                List result = new ArrayList();
                Iterator iter = menuCache.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // 可用 且已选择的菜单 加入结果集
                    if (menu.isMenuStatus() && menu.isChecked()) result.add(menu);
                }
                return result;
            }
        }

        String selection = MenuTable.IS_CHECKED + "=? and " + MenuTable.MENU_STUS + "=? ";
        String[] selectionArgs = new String[] { "1", "1" };

        // The cursor is closed in finally, so it is released even when the query or readMenus
        // throws.
        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, MenuTable.PROJECTION,
                    selection, selectionArgs, null, null, null);

            result = readMenus(cursor);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 载入菜单
     */
    private static List readMenus(Cursor cursor) {
        // A null cursor gives an empty list. Rows with status 0 are dropped here as well, so even
        // the unfiltered query in loadAllMenus returns only enabled menus.
        List result = new ArrayList();
        if (cursor == null) return result;

        while (cursor.moveToNext()) {
            MenuBean menu = readMenu(cursor);
            // 可用的菜单 加入结果集
            if (menu != null && menu.isMenuStatus()) {
                result.add(menu);
            }
        }

        return result;
    }

    /**
     * 读取菜单
     */
    private static MenuBean readMenu(Cursor cursor) {
        // Each column is looked up by name, so the query's column order need not match, but every
        // column read here must be in the projection the query used. Integer flags become true for
        // any value above 0: a stored 1 gives true, 0 gives false.
        MenuBean menu = null;

        if (cursor != null) {
            menu = new MenuBean();
            menu.setMenuId(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_ID)));
            menu.setMenuName(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_NAME)));
            menu.setMenuStatus(cursor.getInt(cursor.getColumnIndex(MenuTable.MENU_STUS)) > 0);
            menu.setMenuDesc(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_DESC)));
            menu.setImgName(cursor.getString(cursor.getColumnIndex(MenuTable.IMG_NAME)));
            menu.setImgSize(cursor.getLong(cursor.getColumnIndex(MenuTable.IMG_SIZE)));
            menu.setAreaNum(cursor.getString(cursor.getColumnIndex(MenuTable.AREA_NUM)));
            menu.setUrlType(cursor.getShort(cursor.getColumnIndex(MenuTable.URL_TYPE)));
            menu.setMenuUrl(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_URL)));
            menu.setMenuUrlSign(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_URL_SIGN)));
            menu.setLoginFlag(cursor.getInt(cursor.getColumnIndex(MenuTable.LOGIN_FLAG)) > 0);
            menu.setMenuParent(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_PARENT)));
            menu.setMenuSort(cursor.getShort(cursor.getColumnIndex(MenuTable.MENU_SORT)));
            menu.setVerStatus(cursor.getString(cursor.getColumnIndex(MenuTable.VERSTATUS)));
            menu.setTitleFlag(cursor.getShort(cursor.getColumnIndex(MenuTable.TITLE_FLAG)) > 0);
            menu.setSortNum(cursor.getInt(cursor.getColumnIndex(MenuTable.SORTNUM)));
            menu.setMenuMark1(cursor.getString(cursor.getColumnIndex(MenuTable.MENUMARK1)));
            menu.setMenuMark2(cursor.getString(cursor.getColumnIndex(MenuTable.MENUMARK2)));
            menu.setMenuMark3(cursor.getString(cursor.getColumnIndex(MenuTable.MENUMARK3)));
            menu.setUrlParam(cursor.getString(cursor.getColumnIndex(MenuTable.URL_PARAM)));
            menu.setClientTpl(cursor.getString(cursor.getColumnIndex(MenuTable.CLIENT_TPL)));
            menu.setChecked(cursor.getInt(cursor.getColumnIndex(MenuTable.IS_CHECKED)) > 0);
            menu.setBadgeId(cursor.getString(cursor.getColumnIndex(MenuTable.BADGE_ID)));
            menu.setBadgeStatus(cursor.getString(cursor.getColumnIndex(MenuTable.BADGE_STUS)));
            menu.setMenuFuncShort(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_FUNC_SHORT)));
            menu.setMenuFuncSearch(cursor.getString(cursor.getColumnIndex(MenuTable.MENU_FUNC_SEARCH)));
            menu.setCustomMenuFlag(cursor.getString(cursor.getColumnIndex(MenuTable.CUSTOM_MENU_FLAG)));
            menu.setCustomMenuSort(cursor.getString(cursor.getColumnIndex(MenuTable.CUSTOM_MENU_SORT)));
        }

        return menu;
    }

    /**
     * 取数据库值
     */
    private static ContentValues toContentValues(MenuBean menu) {
        // Booleans are stored as 1 or 0 to fit the INTEGER columns and the > 0 test in readMenu.
        // MENU_ID is written too, so an update rewrites the key with the same value.
        ContentValues values = new ContentValues();
        values.put(MenuTable.MENU_ID, menu.getMenuId());
        values.put(MenuTable.MENU_NAME, menu.getMenuName());
        values.put(MenuTable.MENU_STUS, menu.isMenuStatus() ? 1 : 0);
        values.put(MenuTable.MENU_DESC, menu.getMenuDesc());
        values.put(MenuTable.IMG_NAME, menu.getImgName());
        values.put(MenuTable.IMG_SIZE, menu.getImgSize());
        values.put(MenuTable.AREA_NUM, menu.getAreaNum());
        values.put(MenuTable.URL_TYPE, menu.getUrlType());
        values.put(MenuTable.MENU_URL, menu.getMenuUrl());
        values.put(MenuTable.MENU_URL_SIGN, menu.getMenuUrlSign());
        values.put(MenuTable.LOGIN_FLAG, menu.isLoginFlag() ? 1 : 0);
        values.put(MenuTable.MENU_PARENT, menu.getMenuParent());
        values.put(MenuTable.MENU_SORT, menu.getMenuSort());
        values.put(MenuTable.VERSTATUS, menu.getVerStatus());
        values.put(MenuTable.TITLE_FLAG, menu.isTitleFlag() ? 1 : 0);
        values.put(MenuTable.SORTNUM, menu.getSortNum());
        values.put(MenuTable.MENUMARK1, menu.getMenuMark1());
        values.put(MenuTable.MENUMARK2, menu.getMenuMark2());
        values.put(MenuTable.MENUMARK3, menu.getMenuMark3());
        values.put(MenuTable.URL_PARAM, menu.getUrlParam());
        values.put(MenuTable.CLIENT_TPL, menu.getClientTpl());
        values.put(MenuTable.BADGE_ID, menu.getBadgeId());
        values.put(MenuTable.BADGE_STUS, menu.getBadgeStatus());
        values.put(MenuTable.MENU_FUNC_SHORT, menu.getMenuFuncShort());
        values.put(MenuTable.MENU_FUNC_SEARCH, menu.getMenuFuncSearch());
        values.put(MenuTable.CUSTOM_MENU_FLAG, menu.getCustomMenuFlag());
        values.put(MenuTable.CUSTOM_MENU_SORT, menu.getCustomMenuSort());
        if (includeChecked) {
            values.put(MenuTable.IS_CHECKED, menu.isChecked() ? 1 : 0);
        }

        return values;
    }

    /**
     * 通过父菜单ID和区域ID查找子菜单, 缓存为空时返回null
     */
    public static List loadMenusByParentAndArea(String menuParent, String areaNum) {
        // Unlike the other lookups, this never queries the table: a null or empty cache returns
        // null, which callers must check. The area test is a substring match, so an areaNum of
        // "01" selects stored AREA_NUM values "01" and "0102" alike. menuParent and areaNum must
        // be non-null, and so must each cached bean's AREA_NUM.
        List result = new ArrayList();
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                Iterator iter = menuCache.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // 可用的, 父菜单ID为 menuParent的, 区域ID包含本区域ID号的菜单 为结果集
                    if (menu.isMenuStatus() && menuParent.equals(menu.getMenuParent())
                            && menu.getAreaNum().contains(areaNum)) {
                        result.add(menu);
                    }
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * 查询指定的菜单在数据库中的位置, 不存在时返回-1
     */
    private static long findMenuPosition(MenuBean menu) {
        // Gives the cursor position of the first matching row, not its _ID, so any existing row
        // yields 0 and a missing one -1. saveMenus uses only the sign.
        String[] projection = { MenuTable.MENU_ID };
        String selection = MenuTable.MENU_ID + "=? ";
        String[] selectionArgs = new String[] { menu.getMenuId() };

        Cursor cursor = null;
        try {
            // 在数据库中查找指定的菜单
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, projection, selection,
                    selectionArgs, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Returns on the first row, so duplicate IDs still give 0.
                    return cursor.getPosition();
                }
            }
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * 保存大量的菜单项目
     */
    public static boolean saveMenus(List menus, String timeStamp) {
        // Runs every insert or update as one transaction. A -1 from updateMenu or insertMenu, or a
        // caught IOException, returns false before setTransactionSuccessful, so the transaction
        // ends without being marked successful. An update that matches no rows returns 0 and still
        // counts as success. menuCache is not changed, so lookups keep returning the old beans
        // until refreshCache or replaceCache.
        try {
            synchronized (cacheLock) {
                DbManager.getInstance(null).getDatabase().beginTransaction();
                Iterator iter = menus.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // A bean whose MENU_ID is already stored gets position 0 and is updated; an
                    // unknown ID gets -1 and is inserted.
                    long result = findMenuPosition(menu) >= 0 ? updateMenu(menu) : insertMenu(menu);
                    if (result < 0) {
                        return false;
                    }
                }
                DbManager.getInstance(null).getDatabase().setTransactionSuccessful();
            }
            // The stamp is saved only after every menu was written. A null or empty stamp leaves
            // the stored value as it was.
            if (!TextUtils.isEmpty(timeStamp)) {
                GlobalConfig.getInstance(null).putString2("menu_time_stamp", timeStamp);
            }
            return true;
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
            return false;
        } finally {
            try {
                // Runs on the early false return as well, so the transaction begun above is ended
                // on that path too.
                DbManager.getInstance(null).getDatabase().endTransaction();
            } catch (IOException e) {
                AppLog.error(LOG_TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 载入菜单的全部子目录
     */
    public static List loadChildMenus(String menuParent) {
        // Uses the cache when it is filled, selecting enabled beans whose parent ID equals
        // menuParent. A filled cache with no match returns an empty list without querying the
        // table.
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                List result = new ArrayList();
                Iterator iter = menuCache.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // 可用 且父菜单ID为 menuParent 的菜单加入结果集
                    if (menu.isMenuStatus() && menuParent.equals(menu.getMenuParent())) {
                        result.add(menu);
                    }
                }
                return result;
            }
        }

        String selection = MenuTable.MENU_PARENT + "=? and " + MenuTable.MENU_STUS + "=? ";
        String[] selectionArgs = new String[] { menuParent, "1" };

        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, MenuTable.PROJECTION,
                    selection, selectionArgs, null, null, null);

            result = readMenus(cursor);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 刷新菜单缓存
     */
    public static void refreshCache() {
        // clear() empties the current list first, so loadAllMenus skips its cache branch and reads
        // the table. If the list came from replaceCache, the caller's list is emptied too, as is
        // any read-only view loadAllMenus handed out earlier. After an IOException the cache is
        // left empty.
        synchronized (cacheLock) {
            menuCache.clear();
            menuCache = loadAllMenus();
        }
    }

    /**
     * 刷新菜单缓存(传入构造好的menuCache)
     */
    public static void replaceCache(List menus) {
        synchronized (cacheLock) {
            // Keeps the caller's list by reference, so later changes the caller makes to it show
            // in the cache. A null list (no menu asset) leaves an empty, unloaded cache.
            menuCache = menus != null ? menus : new ArrayList();
        }
    }

    /**
     * 载入菜单的全部子目录
     */
    public static List loadSubMenus(String menuId) {
        // Same selection as loadChildMenus, with the parent ID passed as menuId.
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                List result = new ArrayList();
                Iterator iter = menuCache.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // 可用的，父菜单ID等于menuId的菜单项加入结果集
                    if (menu.isMenuStatus() && menuId.equals(menu.getMenuParent())) {
                        result.add(menu);
                    }
                }
                return result;
            }
        }

        String selection = MenuTable.MENU_PARENT + "=? and " + MenuTable.MENU_STUS + "=? ";
        String[] selectionArgs = new String[] { menuId, "1" };

        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, MenuTable.PROJECTION,
                    selection, selectionArgs, null, null, null);

            result = readMenus(cursor);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 载入全部有效的菜单
     */
    public static List loadAllMenus() {
        // A filled cache is returned as a read-only view of the same list, not a copy. An empty
        // cache reads all rows and keeps the enabled ones in a new list, which refreshCache then
        // installs as the cache.
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                return Collections.unmodifiableList(menuCache);
            }
        }

        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, MenuTable.PROJECTION, null,
                    null, null, null, null);

            result = readMenus(cursor);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询单个菜单
     */
    public static MenuBean findMenu(String menuId) {
        // A filled cache that has no enabled bean with this ID still falls through to the table
        // query, so a cache miss costs a database read.
        synchronized (cacheLock) {
            if (menuCache != null && menuCache.size() > 0) {
                Iterator iter = menuCache.iterator();
                while (iter.hasNext()) {
                    MenuBean menu = (MenuBean) iter.next();
                    // 可用且菜单ID等于menuId的菜单直接返回
                    if (menu.isMenuStatus() && menuId.equals(menu.getMenuId())) {
                        return menu;
                    }
                }
            }
        }
        String selection = MenuTable.MENU_ID + "=? and " + MenuTable.MENU_STUS + "=? ";
        String[] selectionArgs = new String[] { menuId, "1" };

        Cursor cursor = null;
        List result = new ArrayList();
        try {
            cursor = DbManager.getInstance(null).getDatabase().query(MenuTable.TABLE_NAME, MenuTable.PROJECTION,
                    selection, selectionArgs, null, null, null);

            result = readMenus(cursor);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns the first enabled row, or null when none matches or the query failed.
        if (result.size() > 0) {
            return (MenuBean) result.get(0);
        } else {
            return null;
        }
    }

    /**
     * 增加菜单到数据库
     */
    private static long insertMenu(MenuBean menu) {
        // Stays -1 when an IOException is caught; otherwise it holds the value insert returns.
        // saveMenus treats any negative result as failure.
        long result = -1;
        try {
            result = DbManager.getInstance(null).getDatabase().insert(MenuTable.TABLE_NAME, null, toContentValues(menu));
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 设置一个菜单的isChecked标志
     */
    public static int setChecked(String menuId, boolean isChecked) {
        // Writes only IS_CHECKED on rows with this ID and returns the affected row count or -1.
        // Cached beans keep their old flag, so loadCheckedMenus shows the change only after the
        // cache is reloaded.
        ContentValues values = new ContentValues();
        values.put(MenuTable.IS_CHECKED, isChecked ? 1 : 0);

        String whereClause = MenuTable.MENU_ID + "=? ";
        String[] whereArgs = new String[] { menuId };

        int result = -1;
        try {
            result = DbManager.getInstance(null).getDatabase().update(MenuTable.TABLE_NAME, values, whereClause,
                    whereArgs);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 更新角标状态
     */
    public static int updateBadgeStatus(String menuId, String status) {
        // Table-only counterpart of updateCachedBadge. The two are independent, so both must run
        // to keep the table and the cache in step.
        ContentValues values = new ContentValues();
        values.put(MenuTable.BADGE_STUS, status);

        String whereClause = MenuTable.MENU_ID + "=? ";
        String[] whereArgs = new String[] { menuId };

        int result = -1;
        try {
            result = DbManager.getInstance(null).getDatabase().update(MenuTable.TABLE_NAME, values, whereClause,
                    whereArgs);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 删除所有菜单
     */
    public static void clearMenus() {
        try {
            // A null where clause deletes every row. menuCache is left as it was, so cache lookups
            // still return the deleted menus.
            DbManager.getInstance(null).getDatabase().delete(MenuTable.TABLE_NAME, null, null);
        } catch (IOException e) {
            AppLog.error(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * 更新缓存中的角标状态
     */
    public static void updateCachedBadge(String menuId, String status) {
        // Updates every cached bean with this ID, not just the first; an empty cache changes
        // nothing. Each cached bean needs a non-null ID for the equals call.
        synchronized (cacheLock) {
            Iterator iter = menuCache.iterator();
            while (iter.hasNext()) {
                MenuBean menu = (MenuBean) iter.next();
                if (menu.getMenuId().equals(menuId)) {
                    menu.setBadgeStatus(status);
                }
            }
        }
    }

}
