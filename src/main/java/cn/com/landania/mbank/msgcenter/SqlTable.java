package cn.com.landania.mbank.msgcenter;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息中心表的表定义: the create statements of MsgCenterTable, run by DbOpenHelper.onCreate on a
 * new database and by onUpgrade on a database older than version 5, which had no msgCenter table.
 */
final class SqlTable extends DbTable {

	SqlTable(String name, List sql) {
		super(name, new ArrayList(sql));
	}

	/**
	 * 数据库升级逻辑
	 * 旧版本低于5时，需要添加消息中心表
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
		if (oldVersion < 5) {
			Iterator isql = getSqlStatements().iterator();
			while (isql.hasNext()) {
				db.execSQL((String) isql.next());
			}
		}
	}
}
