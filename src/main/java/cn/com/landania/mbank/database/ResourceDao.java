/*
 * Reads and writes rows of the resource_load table and maps each row to a ResourceInfo. Each
 * method gets the shared database from DbManager and returns null, or does nothing, when that
 * fails. saveResources upserts each item inside one transaction: a row with the same res_id is
 * updated by its _id, and otherwise a new row is inserted.
 */
package cn.com.landania.mbank.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源数据库操作类
 *
 */
public final class ResourceDao {
    private Context context;

    public ResourceDao(Context context) {
        super();
        // Keeps the application context rather than the caller's, so a short-lived context is not
        // held for the DAO's lifetime; it is passed to DbManager.getInstance on every call.
        this.context = context.getApplicationContext();
    }

    /**
     * 获得单个资源信息
     * @param resId
     */
    public final ResourceInfo getResource(String resId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        ResourceInfo resInfo = null;
        try {
            // getInstance throws only for a null context. That case and a null database both
            // return null, which is the same result as a missing row, so callers cannot tell the
            // two apart.
            db = DbManager.getInstance(context).getDatabase();
            if (db == null) {
                return null;
            }
        } catch (IOException e) {
            AppLog.log("ResourceDbHandler", e.getMessage(), e);
            return null;
        }
        // The ? placeholder binds resId as a value instead of splicing it into the SQL. Only the
        // first matching row is read if several share a res_id.
        String parm = "res_id=? ";
        cursor = db.query("resource_load", null, parm, new String[]{resId}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    resInfo = new ResourceInfo();
                    resInfo.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
                    resInfo.setResType(cursor.getString(cursor.getColumnIndex("res_type")));
                    resInfo.setResUrl(cursor.getString(cursor.getColumnIndex("res_url")));
                    // res_size is a TEXT column, and getLong relies on SQLite's numeric
                    // conversion, so "2048" reads as 2048.
                    resInfo.setResSize(cursor.getLong(cursor.getColumnIndex("res_size")));
                    resInfo.setResSign(cursor.getString(cursor.getColumnIndex("res_sign")));
                    resInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    // state is an INTEGER column read as text, so a stored 3 comes back as "3".
                    resInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
                }
            }
        } catch (Exception e) {
            AppLog.log("ResourceDbHandler", e.getMessage(), e);
            // Any failure while mapping the row discards the partly filled object and reports it
            // as not found.
            resInfo = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resInfo;
    }

    /**
     * 获取所有资源信息
     */
    public final List getAllResources() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // If the database is unavailable the method returns null, but an empty table gives an
        // empty list.
        List resourceInfoList = new ArrayList();
        try {
            db = DbManager.getInstance(context).getDatabase();
            if (db == null) {
                return null;
            }
        } catch (IOException e) {
            AppLog.log("ResourceDbHandler", e.getMessage(), e);
            return null;
        }

        cursor = db.query("resource_load", null, null, null, null, null, null);
        try {
            ResourceInfo resInfo;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resInfo = new ResourceInfo();
                    resInfo.setResId(cursor.getString(cursor.getColumnIndex("res_id")));
                    resInfo.setResType(cursor.getString(cursor.getColumnIndex("res_type")));
                    resInfo.setResUrl(cursor.getString(cursor.getColumnIndex("res_url")));
                    resInfo.setResSize(cursor.getLong(cursor.getColumnIndex("res_size")));
                    resInfo.setResSign(cursor.getString(cursor.getColumnIndex("res_sign")));
                    resInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    resInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
                    resourceInfoList.add(resInfo);
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the rows already mapped, so the returned list can be
            // partial.
            AppLog.log("ResourceDbHandler", e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resourceInfoList;
    }

    /**
     * 保存或更新资源信息
     * @param resources
     */
    public final void saveResources(List resources) {
        Cursor cursor = null;
        // A null list does nothing, and null elements are skipped below.
        if (resources != null) {
            SQLiteDatabase db = null;
            try {
                db = DbManager.getInstance(context).getDatabase();
            } catch (IOException e) {
                AppLog.log("ResourceDbHandler", e.getMessage(), e);
                return;
            }
            // All items share one transaction. A failure inside the inner try is logged and skips
            // only that item, while the other writes still commit.
            db.beginTransaction();
            try {
                Iterator resource = resources.iterator();
                while (resource.hasNext()) {
                    ResourceInfo rsourceInfo = (ResourceInfo) resource.next();
                    if (db != null && rsourceInfo != null) {
                        String parm = "res_id=? ";
                        // The cursor from each lookup is closed in the inner finally before the
                        // next item reuses the variable.
                        cursor = db.query("resource_load", null, parm, new String[]{rsourceInfo.getResId()}, null, null, null);
                        try {
                            ContentValues v = new ContentValues();
                            v.put("res_id", rsourceInfo.getResId());
                            v.put("res_url", rsourceInfo.getResUrl());
                            v.put("res_type", rsourceInfo.getResType());
                            v.put("res_size", rsourceInfo.getResSize());
                            v.put("md5", rsourceInfo.getMd5());
                            v.put("res_sign", rsourceInfo.getResSign());
                            v.put("state", rsourceInfo.getState());
                            if (cursor != null && cursor.moveToNext()) {
                                // Updates by the row's own key, so a matching row with _id 7 gives
                                // the clause "_id=7"; the value is a long read from the table.
                                db.update("resource_load", v, "_id=" + cursor.getLong(cursor.getColumnIndexOrThrow("_id")), null);
                            } else {
                                db.insert("resource_load", null, v);
                            }
                        } catch (Exception e) {
                            AppLog.log("ResourceDbHandler", e.getMessage(), e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                // Reached only if the loop finishes. An exception thrown outside the inner try,
                // for instance by the query, skips this line, so endTransaction rolls back the
                // whole batch and the exception reaches the caller.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

}
