/*
 * Definition of the resource_load table. Its upgrade step creates the table for databases older
 * than version 4.
 */
package cn.com.landania.mbank.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 资源下载队列表
 * 
 */
final class ResourceTableDef extends DbTable {

	/**
	 * @param name
	 * @param sql
	 */
	ResourceTableDef(String name, ArrayList sql) {
		super(name, sql);
	}

	@Override
	/**
	 * 数据库升级逻辑
	 * 资源保存表添加
	 *
	 */
	public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
		// 旧版本低于4时，需要添加资源保存表
		if (oldVersion < 4) {
			// This is the same DDL as in DbOpenHelper's static block, so upgraded and fresh
			// databases get identical columns.
			String sql = "CREATE TABLE IF NOT EXISTS resource_load (_id INTEGER PRIMARY KEY AUTOINCREMENT, res_id TEXT,res_type TEXT, res_url TEXT, md5 TEXT, res_size TEXT, state INTEGER, res_sign TEXT);";
			db.execSQL(sql);
		}
	}

}
