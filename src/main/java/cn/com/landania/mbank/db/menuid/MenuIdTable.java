/*
 * Handles upgrades of table_menuid. Below version 2 it creates the table. At version 2 or 3, a
 * non-debug build drops the table and recreates it, losing its rows. A debug build at 2 or 3, and
 * any version above 3, leaves the table alone.
 */
package cn.com.landania.mbank.db.menuid;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.util.ArrayList;

final class MenuIdTable extends DbTable {

	MenuIdTable(String s, ArrayList arraylist) {
		super(s, arraylist);
	}


	@Override
	public final void onUpgrade(SQLiteDatabase db,int oldVersion)
	{
		if(oldVersion<2){
			db.execSQL("CREATE TABLE table_menuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,MENU_ID TEXT,menuMark1 TEXT,menuMark2 TEXT);");
		}else if(oldVersion<=3){
			if (!AppConfig2.debugMode){
				db.execSQL("DROP TABLE IF EXISTS table_menuid");
				db.execSQL("CREATE TABLE table_menuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,MENU_ID TEXT,menuMark1 TEXT,menuMark2 TEXT);");
			}
		}
	}
}
