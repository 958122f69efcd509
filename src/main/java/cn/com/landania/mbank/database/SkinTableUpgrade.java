/*
 * Adds the skinSort column for databases at version 2 or lower by rebuilding change_skin. It
 * renames the table, recreates it with the new schema, copies the rows and drops the temporary
 * table. All four steps run in one transaction. Any exception is logged without being rethrown and
 * leaves the transaction unmarked, so the upgrade of the other tables goes on.
 */
package cn.com.landania.mbank.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;

import java.util.ArrayList;

/**
 * 皮肤表添加skinSort字段
 * 
 */
final class SkinTableUpgrade extends DbTable {

	/**
	 * 创建Skin表,设置表名和SQL语句
	 * 
	 * @param name
	 * @param sql
	 */
	SkinTableUpgrade(String name, ArrayList sql) {
		super(name, sql);
	}

	@Override
	/**
	 * 数据库升级逻辑
	 * 第一步将源表change_skin更名为临时表change_skin_temp
	 * 第二步重建源表change_skin
	 * 第三步从临时表插入所有数据,并补上新字段的初始值
	 * 第四步删除临时表
	 * 
	 */
	public final void onUpgrade(SQLiteDatabase dbase, int oldVersion) {
		if (oldVersion <= 2) {	// 旧版本需要添加皮肤排序号
			try {
				dbase.beginTransaction();
				dbase.execSQL("ALTER TABLE " + "change_skin" + " RENAME TO "
						+ "change_skin_temp");
				dbase.execSQL("CREATE TABLE IF NOT EXISTS change_skin (_id INTEGER PRIMARY KEY AUTOINCREMENT, skin_id TEXT,skin_name TEXT, img_url TEXT, img_desc TEXT, skin_url TEXT, md5 TEXT, state INTEGER, total_size TEXT, is_defalut_skin INTEGER, download_time INTEGER, used_time INTEGER, skinSort INTEGER );");
				// The trailing literal 0 becomes skinSort only because old rows hold exactly the
				// other 12 columns in the same order, so a 12-value row becomes 13 values with
				// skinSort set to 0.
				String insqls = "insert into " + "change_skin" + " select *,";
				// 补上新字段数值
				insqls += "0" + " from "
						+ "change_skin_temp";
				dbase.execSQL(insqls);
				dbase.execSQL("DROP TABLE IF EXISTS "
						+ "change_skin_temp");
				dbase.setTransactionSuccessful();
			} catch (SQLException e) {
				AppLog.log("SkinDbHandler", e.getMessage(), e);
			} catch (Exception e) {
				AppLog.log("SkinDbHandler", e.getMessage(), e);
			} finally {
				dbase.endTransaction();
			}
		}
	}
}
