/*
 * Represents table_commonfunc as a DbTable; for an upgrade from any version below 4 it creates the
 * table.
 */
package cn.com.landania.mbank.db.commonfunc;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

final class CommonFuncTable extends DbTable {
    CommonFuncTable(String name, ArrayList sqlcmds) {
        super(name, sqlcmds);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 4) {
            // Must stay identical to the statement in CommonFuncContract.buildSchema so upgraded
            // and fresh databases get the same table.
            db.execSQL("CREATE TABLE table_commonfunc (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "MENU_ID TEXT," +
                    "UPDATE_TIME TEXT," +
                    "ACCESS_NO TEXT" +
                    ");");
        }

    }
}
