/*
 * Preference store over a file named by the caller; the constructor takes that name as an argument
 * instead of reading fileName.
 */
package cn.com.landania.mbank.prefs;

import android.content.Context;

/**
 * 储存关于Tips各种参数的preference
 * 
 */
public final class TipsPreferences extends PreferenceStore {

	/**
	 * 存储偏好的文件名
	 */
	public static String fileName = "TIPSPAGERFILE";

	public TipsPreferences(final Context ctx, final String name) {
		super(ctx, name);
	}
}
