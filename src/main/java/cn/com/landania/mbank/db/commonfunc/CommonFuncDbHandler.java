/*
 * Records how often each menu entry is used, in table_commonfunc plus a static in-memory list
 * guarded by one lock. saveItem checks for a row with the item's MENU_ID and either inserts the
 * item or passes it to updateItem, which first bumps the matching cached item through
 * recordAccess. queryAll serves the cache when it is non-empty and reads the table otherwise. IO
 * failures are caught and give -1 or an empty list.
 */
package cn.com.landania.mbank.db.commonfunc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.DbManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CommonFuncDbHandler {
    private static String logTag = "CommmonDBHandler";
    /**
     * Items held in memory; this class only changes existing entries, under lock, and never adds
     * or removes any.
     */
    public static List cachedItems = new ArrayList();
    /**
     * Guards cachedItems in recordAccess and queryAll; the database calls run outside it.
     */
    private static Object lock = new Object();

    /**
     * Finds the first cached item with this menu id, raises its count by one (3 becomes 4), sets
     * its update time to the current milliseconds as text and returns it; returns null when the
     * cache is null, empty or has no match. menuId must not be null because equals is called on
     * it.
     */
    public static CommonFuncItem recordAccess(String menuId) {
        CommonFuncItem retItem = null;
        synchronized (lock) {
            Iterator iterator;
            lookup: {
                if (cachedItems != null) {
                    if (cachedItems.size() <= 0) {
                        break lookup;
                    }

                    iterator = cachedItems.iterator();

                    while (iterator.hasNext()) {
                        CommonFuncItem cachedItem = (CommonFuncItem) iterator.next();
                        if (menuId.equals(cachedItem.getMenuId())) {
                            int accessNo = cachedItem.getAccessNo() + 1;
                            long nowtime = System.currentTimeMillis();
                            cachedItem.setAccessNo(accessNo);
                            cachedItem.setUpdateTime("" + nowtime);
                            retItem = cachedItem;
                            break;
                        }
                    }
                }

                return retItem;
            }

            return retItem;
        }
    }

    public static int updateItem(CommonFuncItem item) {
        int retCode = -1;
        CommonFuncItem tmpItem = null;
        // A cached match is changed in place and its values are written instead of the caller's;
        // without a match the caller's fields are written as they are.
        tmpItem = recordAccess(item.getMenuId());
        if (tmpItem != null) {
            item = tmpItem;
        }

        ContentValues cv = toContentValues(item);

        retCode = updateMenuRow(item.getMenuId(), cv);


        return retCode;
    }

    /**
     * findRowId gives 0 when a row matches and -1 when none does or the query fails, so 0 or more
     * means update and -1 means insert; the result is then an update count or the new row id.
     */
    public static long saveItem(CommonFuncItem item) {
        long rowId = findRowId(item);
        return rowId >= 0L ? updateItem(item) : insertItem(item);
    }

    /**
     * Returns the new _id, or -1 on an IO failure or a failed insert.
     */
    private static long insertItem(CommonFuncItem item) {
        long rowId = -1L;
        try {
            SQLiteDatabase database = DbManager.getInstance((Context) null).getDatabase();


            ContentValues cv = toContentValues(item);
            rowId = database.insert("table_commonfunc", null, cv);
        } catch (IOException e) {
            AppLog.error(logTag, e.getMessage(), e);
        }
        return rowId;
    }

    /**
     * A non-empty cache is returned as an unmodifiable view, so later recordAccess changes show
     * through it; otherwise all rows are read, and they are not added to the cache.
     */
    public static List queryAll() {
        Cursor cursor = null;
        List retlist = new ArrayList();
        synchronized (lock) {
            if (cachedItems != null && cachedItems.size() > 0) {
                retlist = Collections.unmodifiableList(cachedItems);
                return retlist;
            }
        }
        try {
            SQLiteDatabase database = DbManager.getInstance((Context) null).getDatabase();

            cursor = database.query("table_commonfunc", CommonFuncContract.COLUMNS, null, null, null, null, null);
            retlist = readItems(cursor);

        } catch (IOException e) {
            AppLog.error(logTag, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retlist;


    }

    private static int updateMenuRow(String menuId, ContentValues cv) {
        int updateCount = -1;
        String where = "MENU_ID=? ";
        String[] whereArgs = new String[]{menuId};

        try {
            SQLiteDatabase database = DbManager.getInstance((Context) null).getDatabase();
            updateCount = database.update("table_commonfunc",
                    cv,
                    where, whereArgs);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return updateCount;
    }

    // Returns the cursor position of the matching row, or -1 if there is none.
    private static long findRowId(CommonFuncItem item) {
        Cursor cursor = null;
        String where = "MENU_ID=? ";
        String[] whereArgs = new String[]{item.getMenuId()};
        String[] columns = new String[]{"MENU_ID"};
        int rowId = -1;
        try {
            SQLiteDatabase database = DbManager.getInstance((Context) null).getDatabase();
            cursor = database.query("table_commonfunc",
                    columns, where,
                    whereArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // The first row sits at position 0, so every match returns 0.
                rowId = cursor.getPosition();
            }

        } catch (IOException e) {
            AppLog.error(logTag, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;

    }

    /**
     * Reads from the cursor's current position to its end; a null cursor gives an empty list.
     */
    private static List readItems(Cursor cursor) {
        List lists = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CommonFuncItem item = readItem(cursor);
                if (item != null) {
                    lists.add(item);
                }
            }

        }
        return lists;


    }

    /**
     * Reads the current row by column name, so the query must include all three data columns; the
     * item's menu field stays unset.
     */
    private static CommonFuncItem readItem(Cursor cursor) {
        CommonFuncItem retItem = null;
        if (cursor != null) {

            retItem = new CommonFuncItem();
            String menuId = cursor.getString(cursor.getColumnIndex("MENU_ID"));
            String updateTime = cursor.getString(cursor.getColumnIndex("UPDATE_TIME"));
            String accessNo = cursor.getString(cursor.getColumnIndex("ACCESS_NO"));
            retItem.setMenuId(menuId);
            retItem.setUpdateTime(updateTime);
            // A null or non-numeric ACCESS_NO makes parseInt throw NumberFormatException, and
            // nothing here catches it.
            retItem.setAccessNo(Integer.parseInt(accessNo));
        }
        return retItem;
    }

    private static ContentValues toContentValues(CommonFuncItem item) {
        ContentValues values = new ContentValues();

        values.put("MENU_ID", item.getMenuId());
        values.put("UPDATE_TIME", item.getUpdateTime());
        values.put("ACCESS_NO", item.getAccessNo());
        return values;

    }
}
