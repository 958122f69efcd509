/*
 * A DbTable whose upgrade re-runs its own creation SQL.
 */
package cn.com.landania.mbank.msgcenter;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 由建表SQL定义的表。升级时再执行一遍建表语句，语句须带 IF NOT EXISTS，已有的表和数据保持不变。
 */
final class SqlTable extends DbTable {

    SqlTable(String name, ArrayList statements) {
        super(name, statements);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Each statement is run in list order and cast to String. oldVersion is not read, so every
        // upgrade runs the same statements.
        Iterator iterator = getSqlStatements().iterator();
        while (iterator.hasNext()) {
            db.execSQL((String) iterator.next());
        }
    }
}
