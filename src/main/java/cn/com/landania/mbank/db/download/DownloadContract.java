/*
 * Defines the table_download schema and the column list that DownloadDbHandler.queryAllTasks
 * reads; buildSchema wraps the CREATE statement in a DownloadTable.
 */
package cn.com.landania.mbank.db.download;

import android.provider.BaseColumns;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

public final class DownloadContract implements BaseColumns {
    /**
     * Set in the static initializer; it omits data1 to data4, so those columns exist in the table
     * but are never queried.
     */
    public static final String[] COLUMNS;

    public static DbTable buildSchema() {
        ArrayList cmds = new ArrayList();
        // state and progress hold small integers: the DownloadState ordinal and the short progress
        // value.
        cmds.add("CREATE TABLE table_download (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "url TEXT," +
                "md5 TEXT," +
                "state INTEGER," +
                "totalSize INTEGER," +
                "currentDownloadedSize INTEGER," +
                "fileName TEXT," +
                "startDownloadTime INTEGER," +
                "finishDownloadTime INTEGER," +
                "progress INTEGER," +
                "data1 TEXT," +
                "data2 TEXT," +
                "data3 TEXT," +
                "data4 TEXT " +
                ");");

        return new DownloadTable("table_download", cmds);
    }

    static {
        COLUMNS = new String[]{"_id", "url", "md5", "state", "totalSize", "currentDownloadedSize", "fileName", "startDownloadTime", "finishDownloadTime", "progress"};
    }
}
