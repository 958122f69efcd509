/*
 * Supplies the schema for the app database through a static list of DbTable definitions, filled
 * once when the class loads. On first creation, onCreate runs each table's creation statements in
 * list order. On a version bump, onUpgrade lets each table migrate itself from oldVersion. Adding
 * a table means adding it to the static block; for existing installs it also needs a higher
 * DB_VERSION and an onUpgrade step that creates it.
 */
package cn.com.landania.mbank.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.landania.mbank.AppLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * android数据库操作包装类
 * 
 */
final class DbOpenHelper extends SQLiteOpenHelper {
	/**
	 * 数据库名
	 */
	public static final String DB_NAME = "newcmbc.db";
	/**
	 * 数据库版本
	 */
	public static final int DB_VERSION = 5;
	/**
	 * 当前工程中的所有表
	 */
	private static ArrayList tables = new ArrayList();

	static {
		tables.add(SkinDao.createTableDefinition());
		tables.add(cn.com.landania.mbank.db.download.DownloadContract.buildSchema());
		tables.add(cn.com.landania.mbank.db.menu.MenuTable.createTableDefinition());
		tables.add(cn.com.landania.mbank.db.menuid.MenuIdContract.getSchema());
		// The resource table's DDL is built inline here, and ResourceTableDef repeats the same
		// statement for upgrades; change both together.
		ArrayList sqls = new ArrayList();
        // 资源下载队列表
        sqls.add("CREATE TABLE IF NOT EXISTS resource_load (_id INTEGER PRIMARY KEY AUTOINCREMENT, res_id TEXT,res_type TEXT, res_url TEXT, md5 TEXT, res_size TEXT, state INTEGER, res_sign TEXT);");
		tables.add(new ResourceTableDef("resource_load", sqls));
		tables.add(cn.com.landania.mbank.msgcenter.MsgCenterTable.createSchema());
		tables.add(cn.com.landania.mbank.db.commonfunc.CommonFuncContract.buildSchema());
	}

	public DbOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 创建表
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public final void onCreate(SQLiteDatabase dbase) {
		AppLog.log("DBHelper", "onCreate");
		// An SQLException is logged and rethrown, so the creation is rolled back and the database
		// is not marked as DB_VERSION.
		try {
			// Tables are created in list order, and within a table its statements run in the order
			// they were added.
			Iterator table = tables.iterator();
			while (table.hasNext()) {
				ArrayList sqls = ((DbTable) table.next()).getSqlStatements();
				Iterator isql = sqls.iterator();
				while (isql.hasNext()) {
					dbase.execSQL((String) isql.next());
				}
			}
		} catch (SQLException e) {
			AppLog.log("DBHelper", "DB:" + e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * 升级数据库
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
	 *      int, int)
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase dbase, int oldVersion,
			int newVersion) {
		AppLog.log("DBHelper", "onUpgrade");
		// Every table receives the same oldVersion and decides for itself which steps apply;
		// newVersion is not passed on.
		Iterator table = tables.iterator();
		while (table.hasNext()) {
			((DbTable) table.next()).onUpgrade(dbase, oldVersion);
		}

	}
}
