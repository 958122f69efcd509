/*
 * Holds one process-wide SQLite connection opened through DbOpenHelper. getInstance builds the
 * manager lazily under double-checked locking, and the constructor opens a writable database right
 * away. getDatabase reopens the database if close cleared it. close releases both the connection
 * and the singleton, so the next getInstance builds a fresh one.
 */
package cn.com.landania.mbank.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * 数据库统一操作,单例类.
 * <ul>
 * <li>{@link #close()}</li>
 * <li>{@link #getDatabase()} 获取数据库操作对象</li>
 * </ul>
 * 
 */
public class DbManager {

	/**
	 * 单例实例
	 */
	private volatile static DbManager instance = null;
	/**
	 * 数据库操作对象
	 */
	protected volatile SQLiteDatabase database = null;
	/**
	 * Helper对象
	 */
	protected SQLiteOpenHelper helper = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private DbManager(Context context) {
		// Opening here runs DbOpenHelper's onCreate or onUpgrade when needed, so schema work
		// happens inside the first getInstance call.
		this.helper = new DbOpenHelper(context);
		if (database == null) {
			database = this.helper.getWritableDatabase();
		}
	}

	/**
	 * 获取单例方式
	 * 
	 * @param context
	 * @throws IOException
	 */
	public static DbManager getInstance(Context context) throws IOException {
		// The outer check skips locking once the instance exists, and the inner check under the
		// lock stops two threads from both constructing; volatile makes the finished object
		// visible to other threads.
		if (instance == null) {
			synchronized (DbManager.class) {
				if (instance == null) {
					if (context != null) {
						instance = new DbManager(context);
					} else {
						// A null context is reported as IOException, which the DAOs catch, log and
						// turn into a null result or no action.
						throw new IOException("context is null");
					}
				}
			}
		}
		return instance;
	}

	/**
	 * 获取database操作对象
	 */
	public final SQLiteDatabase getDatabase() {
		if (database == null) {
			synchronized (this) {
				if (database == null) {
					database = this.helper.getWritableDatabase();
				}
			}
		}
		return database;
	}

	/**
	 * 清除表中数据
	 * 
	 * @param tableName
	 *            :表名
	 */
	public final void clearTable(final String tableName) {
		if (database != null) {
			database.delete(tableName, null, null);
		}
	}

	/**
	 * 关闭资源
	 */
	public final synchronized void close() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
		// Clearing the singleton means a later getInstance creates a new manager and a new helper.
		instance = null;
	}

}
