/*
 * Base for one table's schema: it carries a name and the creation statements that DbOpenHelper
 * runs in onCreate. Subclasses supply onUpgrade for migrating from older versions.
 */
package cn.com.landania.mbank.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 定义表抽象类
 * 
 */
public abstract class DbTable {

	/**
	 * 定义表创建SQL语句
	 */
	private ArrayList sqlStatements = new ArrayList();
	private ArrayList extraStatements = new ArrayList();
	/**
	 * 保留字段
	 */
	private ArrayList reservedStatements = new ArrayList();
	/**
	 * 表名
	 */
	private final String name;

	/**
	 * 设置表名和SQL语句
	 * 
	 * @param name
	 * @param sql
	 */
	public DbTable(String name, ArrayList sql) {
		this.name = name;
		// A null list keeps the empty default, so getSqlStatements never returns null and onCreate
		// simply runs nothing for that table.
		if (sql != null) {
			sqlStatements = sql;
		}
	}

	/**
	 * 获取表名
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * 数据库升级逻辑
	 * 
	 * @param db
	 * @param oldVersion
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion);

	/**
	 * 获取SQL语句
	 */
	public final ArrayList getSqlStatements() {
		// Returns the stored list itself, which is the list the constructor received, so edits
		// through it change what onCreate executes.
		return sqlStatements;
	}
}
