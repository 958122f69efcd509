/*
 * Stores skin records in the change_skin table and supplies that table's definition to
 * DbOpenHelper. saveSkins upserts a batch of SkinInfo objects keyed by skin_id in one transaction,
 * and getSkins reads every row back with the most recently used first. Both methods use
 * DbManager's shared database.
 */
package cn.com.landania.mbank.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 皮肤数据库操作类
 * 
 */
public final class SkinDao {
	private Context context;

	public SkinDao(Context context) {
		super();
		this.context = context.getApplicationContext();
	}

	/**
	 * 生成表定义
	 */
	public static DbTable createTableDefinition() {
		// The column order must match the table SkinTableUpgrade rebuilds, because that upgrade
		// copies old rows with "select *, 0" and relies on skinSort being the last column.
		ArrayList sqls = new ArrayList();
		sqls.add("CREATE TABLE IF NOT EXISTS change_skin (_id INTEGER PRIMARY KEY AUTOINCREMENT, skin_id TEXT,skin_name TEXT, img_url TEXT, img_desc TEXT, skin_url TEXT, md5 TEXT, state INTEGER, total_size TEXT, is_defalut_skin INTEGER, download_time INTEGER, used_time INTEGER, skinSort INTEGER );");
		return new SkinTableUpgrade("change_skin", sqls);
	}

	/**
	 * 批量存储skinInfo到数据库
	 * 
	 * @param skinlist
	 */
	public final void saveSkins(ArrayList skinlist) {
		Cursor cursor = null;
		if (skinlist != null) {
			SQLiteDatabase db = null;
			try {
				db = DbManager.getInstance(context).getDatabase();
			} catch (IOException e) {
				AppLog.log("SkinDbHandler", e.getMessage(), e);
				return;
			}
			db.beginTransaction();
			try {
				Iterator skin = skinlist.iterator();
				while (skin.hasNext()) {
					SkinInfo skinInfo = (SkinInfo) skin.next();
					AppLog.log("SkinDbHandler", "save skin " + skinInfo.skinId
							+ " downloadTime is " + skinInfo.createTime);
					if (db != null && skinInfo != null) {
						String parm = "skin_id=? ";
						// A single cursor variable is reused across items. Closing the previous
						// cursor before each new query, and again in finally, leaves at most one
						// open at a time.
						if (cursor != null) {
							cursor.close();
						}
						cursor = db.query("change_skin", null, parm,
								new String[] { skinInfo.skinId }, null, null,
								null);
						ContentValues v = new ContentValues();
						v.put("skin_id", skinInfo.skinId);
						v.put("skin_name", skinInfo.skinName);
						v.put("img_url", skinInfo.imgUrl);
						v.put("img_desc", skinInfo.imgDesc);
						v.put("skin_url", skinInfo.skinUrl);
						v.put("md5", skinInfo.skinMd5);
						// The enum is stored as its integer value and turned back into a SkinState
						// by SkinState.fromValue in getSkins.
						v.put("state", skinInfo.state.getValue());
						v.put("total_size", skinInfo.skinSize);
						// Stored as 1 or 0, and getSkins treats only exactly 1 as built in.
						v.put("is_defalut_skin", skinInfo.builtIn ? 1 : 0);
						v.put("download_time", skinInfo.createTime);
						v.put("used_time", skinInfo.updateTime);
						v.put("skinSort", skinInfo.skinSort);
						// An existing row with this skin_id is updated in place by its _id, so
						// reloading a skin keeps one row per skin_id.
						if (cursor != null && cursor.moveToNext()) {
							db.update("change_skin", v, "_id="
									+ cursor.getLong(cursor
											.getColumnIndexOrThrow("_id")),
									null);
						} else {
							db.insert("change_skin", null, v);
						}
					}
				}
				// There is no catch here, so any exception skips this line: endTransaction then
				// rolls back every write in the batch, and the exception propagates to the caller.
				db.setTransactionSuccessful();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.endTransaction();
			}
		}
	}

	/**
	 * 获得所有已经下载的皮肤
	 */
	public final ArrayList getSkins() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList skinInfoList = null;
		try {
			db = DbManager.getInstance(context).getDatabase();
			if (db == null) {
				return null;
			}
		} catch (IOException e) {
			AppLog.log("SkinDbHandler", e.getMessage(), e);
			return null;
		}

		// Null means the database was unavailable, and an empty list means the table has no rows.
		skinInfoList = new ArrayList();
		cursor = db.query("change_skin", null, null, null, null, null,
				"used_time DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				SkinInfo skinInfo = new SkinInfo();
				skinInfo.skinId = cursor.getString(cursor
						.getColumnIndex("skin_id"));
				skinInfo.skinName = cursor.getString(cursor
						.getColumnIndex("skin_name"));
				skinInfo.imgUrl = cursor.getString(cursor
						.getColumnIndex("img_url"));
				skinInfo.imgDesc = cursor.getString(cursor
						.getColumnIndex("img_desc"));
				skinInfo.skinUrl = cursor.getString(cursor
						.getColumnIndex("skin_url"));
				skinInfo.skinMd5 = cursor.getString(cursor
						.getColumnIndex("md5"));
				skinInfo.state = SkinState.fromValue(cursor.getInt((cursor
						.getColumnIndex("state"))));
				skinInfo.skinSize = cursor.getString(cursor
						.getColumnIndex("total_size"));
				skinInfo.builtIn = cursor.getInt(cursor
						.getColumnIndex("is_defalut_skin")) == 1;
				skinInfo.createTime = cursor.getLong(cursor
						.getColumnIndex("download_time"));
				skinInfo.updateTime = cursor.getLong(cursor
						.getColumnIndex("used_time"));
				skinInfo.skinSort = cursor.getInt(cursor
						.getColumnIndex("skinSort"));
				skinInfoList.add(skinInfo);
			}
			// The cursor is closed once all rows have been mapped.
			cursor.close();
		}
		return skinInfoList;
	}
}
