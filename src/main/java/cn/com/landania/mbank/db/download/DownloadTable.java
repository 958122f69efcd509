/*
 * Wraps table_download's CREATE statement as a DbTable whose onUpgrade does nothing, so no schema
 * change is applied for any version.
 */
package cn.com.landania.mbank.db.download;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

final class DownloadTable extends DbTable {

    DownloadTable(String name, ArrayList sqlcmds) {
        super(name, sqlcmds);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int newVersion) {
    }
}
