/*
 * Persists download tasks in table_download, keyed by url. upsertTask inserts a task only when no
 * row has its url yet, updateTask rewrites all stored fields, the single-field updaters go through
 * updateByUrl, and deleteByUrl removes rows by url. queryAllTasks rebuilds every task and demotes
 * running or queued ones to PAUSE. State is stored as the enum ordinal and read back through
 * DownloadState.fromCode, so the two must agree. IO failures are logged and reported as -1 or an
 * empty list.
 */
package cn.com.landania.mbank.db.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.DbManager;

import java.io.IOException;
import java.util.ArrayList;

public final class DownloadDbHandler {

    private static String TAG = "DownloadDBHandler";

    /**
     * When a row with this url exists, nothing is written and the result is that row's cursor
     * position, 0; otherwise a row is inserted from the task's fields and its new row id, or -1,
     * is returned. The finally block closes the query cursor before either path continues.
     */
    public static long upsertTask(DownloadTask task) {
        long rowId = -1L;
        Cursor cursor = null;
        String[] whereArgs = new String[]{task.url};

        try {
            SQLiteDatabase db = DbManager.getInstance((Context) null).getDatabase();

            cursor = db.query("table_download", new String[]{"url"}, "url=? ", whereArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                rowId = cursor.getPosition();
                return rowId;
            }
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }

        // 如果没有查询到记录，就执行insert操作
        ContentValues cv = new ContentValues();
        cv.put("url", task.url);
        cv.put("startDownloadTime", task.startDownloadTime);
        // State is saved as its ordinal, e.g. PAUSE as 2, which fromCode maps back.
        cv.put("state", task.state.ordinal());
        cv.put("fileName", task.fileName);
        cv.put("finishDownloadTime", task.finishDownloadTime);
        cv.put("md5", task.md5);
        cv.put("totalSize", task.totalSize);
        cv.put("currentDownloadedSize", task.currentDownloadedSize);
        // data1 to data4 are never written, so they stay NULL.
        cv.put("progress", task.progress);

        try {
            rowId = DbManager.getInstance((Context) null).getDatabase().insert("table_download", null, cv);
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage(), e);
            rowId = -1L;
        }

        return rowId;

    }

    /**
     * Rewrites every tracked column of the rows with this url, including url itself, and returns
     * the updated row count or -1.
     */
    public static int updateTask(DownloadTask task) {
        ContentValues cv = new ContentValues();

        cv.put("url", task.url);
        cv.put("startDownloadTime", task.startDownloadTime);
        cv.put("state", task.state.ordinal());
        cv.put("fileName", task.fileName);
        cv.put("finishDownloadTime", task.finishDownloadTime);
        cv.put("md5", task.md5);
        cv.put("totalSize", task.totalSize);
        cv.put("currentDownloadedSize", task.currentDownloadedSize);
        cv.put("progress", task.progress);

        return updateByUrl(task.url, cv);

    }

    public static ArrayList queryAllTasks() {
        ArrayList taskList = new ArrayList();
        Cursor cursor = null;
        String[] columns = DownloadContract.COLUMNS;

        try {
            SQLiteDatabase db = DbManager.getInstance((Context) null).getDatabase();

            // Reads only the COLUMNS set, so data1 to data4 are never loaded; no order is
            // requested.
            cursor = db.query("table_download", columns, null, null, null, null, null);
            if (cursor != null) {
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }

                    DownloadTask task = new DownloadTask();
                    task.url = cursor.getString(cursor.getColumnIndex("url"));
                    task.startDownloadTime = cursor.getLong(cursor.getColumnIndex("startDownloadTime"));
                    // getShort is boxed to Short for fromCode; an unknown code becomes PENDING,
                    // which the next check turns into PAUSE.
                    DownloadState state = DownloadState.fromCode(cursor.getShort(cursor.getColumnIndex("state")));
                    // A task stored as DOWNLOADING or PENDING is loaded as PAUSE, so no task read
                    // back from the table is reported as running or queued.
                    if (state.equals(DownloadState.DOWNLOADING) || state.equals(DownloadState.PENDING)) {
                        state = DownloadState.PAUSE;
                    }

                    task.state = state;
                    task.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                    task.finishDownloadTime = cursor.getLong(cursor.getColumnIndex("finishDownloadTime"));
                    task.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                    task.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
                    task.currentDownloadedSize = cursor.getLong(cursor.getColumnIndex("currentDownloadedSize"));
                    task.progress = cursor.getShort(cursor.getColumnIndex("progress"));

                    taskList.add(task);
                }
            }

        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return taskList;

    }

    /**
     * The single-field updaters each change one column on the rows matching url and return
     * updateByUrl's count, 0 when the url is unknown.
     */
    public static int updateCurrentSize(String url, long downloadedSize) {
        ContentValues cv = new ContentValues();

        cv.put("currentDownloadedSize", downloadedSize);
        return updateByUrl(url, cv);
    }

    public static int updateProgress(String url, short progress) {
        ContentValues cv = new ContentValues();

        cv.put("progress", progress);
        return updateByUrl(url, cv);
    }

    public static int updateState(String url, DownloadState state) {
        ContentValues cv = new ContentValues();
        cv.put("state", state.ordinal());
        return updateByUrl(url, cv);

    }

    public static int updateMd5(String url, String md5) {
        ContentValues cv = new ContentValues();
        cv.put("md5", md5);
        return updateByUrl(url, cv);
    }

    public static int updateTotalSize(String url, long totalSize) {
        ContentValues cv = new ContentValues();
        cv.put("totalSize", totalSize);
        return updateByUrl(url, cv);
    }


    /**
     * Shared by all update paths: matches rows by exact url through a bound argument and returns
     * the number changed, or -1 if the database could not be opened.
     */
    private static int updateByUrl(String url, ContentValues cv) {
        int updateCount = -1;
        String taskTable = "table_download";
        String where = "url=? ";
        String[] whereArgs = new String[]{url};

        try {
            SQLiteDatabase db = DbManager.getInstance((Context) null).getDatabase();
            updateCount = db.update(taskTable, cv, where, whereArgs);
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage(), e);
        }

        return updateCount;
    }

    /**
     * Removes every row with this url and returns how many went: 0 if none, and -1 on an IO
     * failure.
     */
    public static int deleteByUrl(String url) {
        int deleteCount = -1;
        String taskTable = "table_download";
        String where = "url=? ";
        String[] whereArgs = new String[]{url};

        try {
            SQLiteDatabase db = DbManager.getInstance((Context) null).getDatabase();
            deleteCount = db.delete(taskTable, where, whereArgs);
        } catch (IOException e) {
            AppLog.error(TAG, e.getMessage(), e);
        }

        return deleteCount;
    }

}
