/*
 * Static helpers over the context's default SharedPreferences. Each put commits synchronously, so
 * the value is written when the call returns.
 */
package cn.com.landania.mbank.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写应用默认的 SharedPreferences.
 */
public final class PrefUtils {

	private PrefUtils() {
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		// commit() blocks the calling thread until written; its boolean result is dropped.
		prefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * 没有该键时返回 null
	 */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	/**
	 * value 为 null 时删除该键
	 */
	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
