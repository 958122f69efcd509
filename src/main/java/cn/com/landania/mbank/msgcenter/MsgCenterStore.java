/*
 * Persists message-center entries in the msgCenter SQLite table and keeps an in-memory list of one
 * client's entries for fast reads. upsertInfo, updateShowRed and updateNativeStatus write straight
 * to the database, while setShowRed and setNativeStatusAndClick change only the cached objects, so
 * the two stay alike only when both kinds are called. loadCache and refreshCache replace the cache
 * from the database; getInfo, getInfosByClient and getInfosByNativeStatus consult it before
 * querying, and getInfosByRedAndStatus always queries. The cache is guarded by lock: loadCache
 * queries before taking it, while refreshCache queries while holding it. Rows map to and from
 * MsgCenterInfo through cursorToInfo and toContentValues.
 */
package cn.com.landania.mbank.msgcenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.DbManager;
import cn.com.brinevik.mbank.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心数据库操作类
 *
 */
public final class MsgCenterStore {

    /**
     * Tag passed to AppLog for every IOException logged in this class.
     */
    private static String logTag = "MsgCenterHandler";

    /**
     * 消息中心缓存
     */
    private static List cache = new ArrayList();

    /**
     * Guards reads and replacements of cache; refreshCache re-enters it through getInfosByClient,
     * which works because Java monitors are reentrant.
     */
    private static Object lock = new Object();

    /**
     * 保存或更新消息中心
     *
     * @param info - 消息实体
     * @return 已存在时返回更新条数，否则返回插入的id
     */
    public static long upsertInfo(MsgCenterInfo info) {
        // findRowPosition gives 0 for a matching row and -1 when none matches or the database
        // can't be obtained, so any match takes the update path.
        long id = findRowPosition(info);
        if (id >= 0) {
            // Returns the count of rows changed, which can exceed 1 when several rows share typeId
            // and clientId.
            return updateInfo(info);
        } else {
            // Returns the new row id, or -1 when the insert fails or the database can't be
            // obtained.
            return insertInfo(info);
        }
    }

    /**
     * 插入消息
     *
     * @param info - 消息实体
     * @return long - 返回id
     */
    private static long insertInfo(MsgCenterInfo info) {
        // Stays -1 when getDatabase throws IOException.
        long id = -1;
        try {
            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            ContentValues values = toContentValues(info);

            id = db.insert(MsgCenterTable.TABLE_NAME, null, values);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        }
        return id;
    }

    /**
     * 更新消息中心
     *
     * @param info - 消息实体
     * @return int - 影响条数
     */
    public static int updateInfo(MsgCenterInfo info) {
        // Rows are matched by the info's own typeId and clientId, so those two fields identify the
        // record and are also written back unchanged.
        return updateRecord(info.getTypeId(), info.getClientId(), toContentValues(info));
    }

    /**
     * 根据typeId 和 clientId 获取消息，缓存中没有时查询数据库
     */
    public static MsgCenterInfo getInfo(String typeId, String clientId) {
        List list = new ArrayList();
        synchronized (lock) {
            // A cache hit returns the cached object itself, not a copy, so setters on the result
            // change the cache.
            if (cache != null && cache.size() > 0) {
                Iterator iterator = cache.iterator();
                while (iterator.hasNext()) {
                    MsgCenterInfo tempInfo = (MsgCenterInfo) iterator.next();
                    // typeId and clientId are dereferenced here, so both must be non-null.
                    if (typeId.equals(tempInfo.getTypeId()) && clientId.equals(tempInfo.getClientId())) {
                        return tempInfo;
                    }
                }
            }
        }
        Cursor c = null;
        try {
            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            String[] params = {typeId, clientId};

            // Cache miss: read from the database without adding the result to the cache.
            c = db.query(MsgCenterTable.TABLE_NAME, MsgCenterTable.columns, "typeId=? and clientId=? ",
                    params, null, null, null);

            list = cursorToList(c);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);

        } finally {
            if (c != null)
                c.close();
        }
        // Only the first matching row is used; null when none matches or the database can't be
        // obtained.
        return list.size() > 0 ? (MsgCenterInfo) list.get(0) : null;
    }

    /**
     * cursor转化成消息列表
     *
     * @param c
     * @return
     */
    private static List cursorToList(Cursor c) {

        List list = new ArrayList();

        if (c != null) {
            // A fresh query cursor starts before the first row, so this loop reads every row.
            while (c.moveToNext()) {

                MsgCenterInfo info = cursorToInfo(c);

                if (info != null)
                    list.add(info);
            }
        }
        return list;
    }

    /**
     * 根据clientId获取消息列表，缓存非空时返回缓存的只读视图
     */
    public static List getInfosByClient(String clientId) {
        List list = new ArrayList();
        // A non-empty cache of this clientId is returned as it is. The view wraps the current list
        // object, and refreshCache clears that object, so views handed out earlier become empty.
        synchronized (lock) {
            if (cache != null && cache.size() > 0
                    && clientId.equals(((MsgCenterInfo) cache.get(0)).getClientId()))
                return Collections.unmodifiableList(cache);
        }
        Cursor c = null;
        try {

            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            String[] params = {clientId};

            // Taken when the cache is empty or holds another client's entries; the rows read here
            // are not cached.
            c = db.query(MsgCenterTable.TABLE_NAME, MsgCenterTable.columns, "clientId=? "
                    , params, null, null, null);

            list = cursorToList(c);

        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        } finally {

            if (c != null) c.close();
        }
        // Empty, not null, when the database can't be obtained.
        return list;
    }

    /**
     * 根据红点、native状态和clientId查询，出错时返回null
     */
    public static List getInfosByRedAndStatus(String isShowRed, String nativeStatus, String clientId) {
        // Skips the cache entirely and returns null rather than an empty list when the database
        // can't be obtained, so callers must check for null.
        Cursor c = null;
        try {
            DbManager dbm = DbManager.getInstance(null);
            SQLiteDatabase db = dbm.getDatabase();
            String[] params = {isShowRed, nativeStatus, clientId};
            c = db.query(MsgCenterTable.TABLE_NAME,
                    MsgCenterTable.columns,
                    "isShowRed=? and nativeStatus=? and clientId=? ",
                    params,
                    null,
                    null,
                    null);
            return cursorToList(c);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 根据状态查询消息列表
     *
     * @param status
     * @return
     */
    public static List getInfosByNativeStatus(String status) {
        List list = new ArrayList();
        synchronized (lock) {
            // When the cache holds anything, the answer comes only from it, even if filtering
            // leaves nothing; the cache holds a single client's rows, so only that client's
            // entries are returned.
            if (cache != null && cache.size() > 0) {
                Iterator iterator = cache.iterator();
                while (iterator.hasNext()) {
                    MsgCenterInfo tempInfo = (MsgCenterInfo) iterator.next();
                    // status is dereferenced, so it must be non-null.
                    if (status.equals(tempInfo.getNativeStatus())) {
                        list.add(tempInfo);
                    }
                }
                return list;
            }
        }
        Cursor c = null;
        try {

            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            String[] params = {status};

            // The database fallback filters by nativeStatus alone, so it can return rows of every
            // clientId.
            c = db.query(MsgCenterTable.TABLE_NAME, MsgCenterTable.columns, "nativeStatus=? "
                    , params, null, null, null);

            list = cursorToList(c);

        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        } finally {

            if (c != null) c.close();
        }
        return list;
    }

    /**
     * 模拟 refresh，更新缓存中的部分字段
     *
     * @param info
     * @param showRed
     */
    public static void setShowRed(MsgCenterInfo info, String showRed) {
        // Matches on typeId only, so every cached entry of that type changes; the database is
        // untouched, and updateShowRed is its database counterpart.
        synchronized (lock) {
            Iterator iterator = cache.iterator();
            while (iterator.hasNext()) {
                MsgCenterInfo tempInfo = (MsgCenterInfo) iterator.next();
                if (info.getTypeId().equals(tempInfo.getTypeId())) {
                    tempInfo.setIsShowRed(showRed);
                }
            }
        }
    }

    /**
     * 模拟refresh，更新缓存中的 native消息跳转状态
     *
     * @param info
     * @param status
     */
    public static void setNativeStatusAndClick(MsgCenterInfo info, String status, String msgClickType) {
        // Cache-only counterpart of updateNativeStatus; here msgClickType comes from the caller,
        // while updateNativeStatus fixes it to "1".
        synchronized (lock) {
            Iterator iterator = cache.iterator();
            while (iterator.hasNext()) {
                MsgCenterInfo tempInfo = (MsgCenterInfo) iterator.next();
                if (info.getTypeId().equals(tempInfo.getTypeId())) {
                    tempInfo.setNativeStatus(status);
                    tempInfo.setMsgClickType(msgClickType);
                }
            }
        }
    }

    /**
     * 更新 Red
     *
     * @param typeId
     * @param clientId
     * @param red
     */
    public static int updateShowRed(String typeId, String clientId, String red) {
        // Returns the count of rows updated, or -1 when the database can't be obtained.
        int rowId = -1;
        try {

            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            ContentValues values = new ContentValues();

            // Only isShowRed is written; all other columns keep their stored values.
            values.put("isShowRed", red);

            String whereClause = "typeId=? and clientId=? ";

            String[] params = {typeId, clientId};

            rowId = db.update(MsgCenterTable.TABLE_NAME, values, whereClause, params);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        }
        return rowId;
    }

    /**
     * 修改 native消息状态，并将msgClickType置为"1"
     *
     * @param typeId
     * @param clientId
     * @return
     */
    public static int updateNativeStatus(String typeId, String clientId, String status) {
        // Returns the count of rows updated, or -1 when the database can't be obtained.
        int rowId = -1;
        try {
            DbManager dbm = DbManager.getInstance(null);
            SQLiteDatabase db = dbm.getDatabase();
            ContentValues values = new ContentValues();
            values.put("nativeStatus", status);
            values.put("msgClickType", "1");
            String whereClause = "typeId=? and clientId=? ";
            String[] params = {typeId, clientId};
            rowId = db.update(MsgCenterTable.TABLE_NAME, values, whereClause, params);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        }
        return rowId;
    }

    /**
     * 按照typeId和clientId查找行位置
     *
     * @return 行位置索引，未找到时为-1
     */
    private static long findRowPosition(MsgCenterInfo info) {
        Cursor c = null;
        try {

            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            String[] params = {info.getTypeId(), info.getClientId()};

            c = db.query(MsgCenterTable.TABLE_NAME, MsgCenterTable.columns
                    , "typeId=? and clientId=? ", params, null, null, null);
            // moveToNext lands on the first row, whose position is 0, so a match always yields 0.
            if (c == null || !c.moveToNext())
                return -1;

            return c.getPosition();
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        } finally {
            if (c != null)
                c.close();
        }
        // Reached only after an IOException.
        return -1;
    }

    /**
     * 模拟刷新 注意需要同步
     *
     * @param clientId
     */
    public static void refreshCache(String clientId) {
        synchronized (lock) {
            // Clearing first makes the nested getInfosByClient find an empty cache and query the
            // database while lock is held; if that query fails, the cache ends up empty.
            cache.clear();
            cache = getInfosByClient(clientId);
        }
    }

    /**
     * 创建消息中心缓存
     *
     * @param clientId
     */
    public static void loadCache(String clientId) {
        Cursor c = null;
        List list = new ArrayList();
        try {
            DbManager dbm = DbManager.getInstance(null);
            SQLiteDatabase db = dbm.getDatabase();
            String[] params = {clientId};

            // The query runs without the lock, so readers keep seeing the old cache until the swap
            // below; a failed query also leaves an empty list to swap in.
            c = db.query(MsgCenterTable.TABLE_NAME, MsgCenterTable.columns, "clientId=? "
                    , params, null, null, null);

            list = cursorToList(c);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);
        } finally {
            if (c != null)
                c.close();

        }
        // A client with no rows leaves an empty cache, so no earlier client's entries stay.
        synchronized (lock) {
            cache = list;
        }
    }

    /**
     * 更新消息中心对应记录
     *
     * @return 影响条数
     */
    private static int updateRecord(String typeId, String clientId, ContentValues values) {
        // Stays -1 only when the database can't be obtained; 0 means no row matched.
        int idCount = -1;
        try {

            DbManager dbm = DbManager.getInstance(null);

            SQLiteDatabase db = dbm.getDatabase();

            String whereClause = "typeId=? and clientId=? ";

            String[] whereArgs = {typeId, clientId};

            idCount = db.update(MsgCenterTable.TABLE_NAME, values, whereClause, whereArgs);
        } catch (IOException e) {
            AppLog.logThrowable(logTag, e.getMessage(), e);

        }
        return idCount;
    }

    /**
     * 游标记录转化为消息实体
     *
     * @param cursor - 数据库游标
     * @return MsgCenterInfo - 消息实体
     */
    private static MsgCenterInfo cursorToInfo(Cursor cursor) {
        // Columns are looked up by name, so each must be in the query's projection, which
        // MsgCenterTable.columns provides. The id column is not copied and pushData stays unset.
        MsgCenterInfo info = null;

        if (cursor != null) {

            info = new MsgCenterInfo();

            info.setTypeImg(cursor.getString(cursor.getColumnIndex("typeImg")));

            info.setTypeName(cursor.getString(cursor.getColumnIndex("typeName")));

            info.setPayload(cursor.getString(cursor.getColumnIndex("payload")));

            info.setPushType(cursor.getString(cursor.getColumnIndex("pushType")));

            info.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));

            info.setClientId(cursor.getString(cursor.getColumnIndex("clientId")));

            info.setMsgId(cursor.getString(cursor.getColumnIndex("msgId")));

            info.setTime(cursor.getString(cursor.getColumnIndex("time")));

            info.setStatus(cursor.getString(cursor.getColumnIndex("status")));

            info.setIsShowRed(cursor.getString(cursor.getColumnIndex("isShowRed")));

            info.setNativeStatus(cursor.getString(cursor.getColumnIndex("nativeStatus")));

            info.setMsgClickType(cursor.getString(cursor.getColumnIndex("msgClickType")));

            info.setPushFlag(cursor.getString(cursor.getColumnIndex("pushFlag")));

            info.setLastMsgId(cursor.getString(cursor.getColumnIndex("lastMsgId")));

            info.setNewFlag(cursor.getString(cursor.getColumnIndex("newFlag")));

            info.setReadFlag(cursor.getString(cursor.getColumnIndex("readFlag")));

        }
        return info;
    }

    /**
     * 将消息实体转化为ContentValues
     *
     * @param info - MsgCenterInfo
     * @return ContentValues - 可插入内容的对象
     */
    private static ContentValues toContentValues(MsgCenterInfo info) {

        ContentValues values = new ContentValues();

        // These six fields are always written, null included, so an update overwrites them with
        // whatever the info holds.
        values.put("typeName", info.getTypeName());

        values.put("pushType", info.getPushType());

        values.put("payload", info.getPayload());

        values.put("typeImg", info.getTypeImg());

        values.put("typeId", info.getTypeId());

        values.put("clientId", info.getClientId());

        // The remaining fields are written only when StringUtil.isNotEmpty accepts them, so an
        // update keeps the stored value. For example, an info from MsgCenterInfo.fromJson has no
        // time, so updating its row keeps the stored time, while inserting it leaves time NULL.
        if (StringUtil.isNotEmpty(info.getMsgId()))
            values.put("msgId", info.getMsgId());

        if (StringUtil.isNotEmpty(info.getTime()))
            values.put("time", info.getTime());

        if (StringUtil.isNotEmpty(info.getStatus()))
            values.put("status", info.getStatus());

        if (StringUtil.isNotEmpty(info.getIsShowRed()))
            values.put("isShowRed", info.getIsShowRed());

        if (StringUtil.isNotEmpty(info.getNativeStatus()))
            values.put("nativeStatus", info.getNativeStatus());

        if (StringUtil.isNotEmpty(info.getMsgClickType()))
            values.put("msgClickType", info.getMsgClickType());

        if (StringUtil.isNotEmpty(info.getPushFlag()))
            values.put("pushFlag", info.getPushFlag());

        if (StringUtil.isNotEmpty(info.getLastMsgId()))
            values.put("lastMsgId", info.getLastMsgId());

        if (StringUtil.isNotEmpty(info.getNewFlag()))
            values.put("newFlag", info.getNewFlag());

        if (StringUtil.isNotEmpty(info.getReadFlag()))
            values.put("readFlag", info.getReadFlag());

        return values;
    }
}
