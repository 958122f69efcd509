package cn.com.landania.mbank.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base for one named preference file opened in private mode. Every accessor reads through prefs,
 * so only the two-argument constructor leaves an instance that can be used.
 */
public abstract class PreferenceStore {

    private SharedPreferences prefs = null;

    protected PreferenceStore() {
    }

    protected PreferenceStore(final Context context, final String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 获取整型参数,默认为240
     *
     * @param key
     */
    public final int getInt(final String key) {
        // A missing key reads as 240, so a stored 240 cannot be told apart from an absent one.
        return this.prefs.getInt(key, 240);
    }

    /**
     * 获取布尔类型参数
     *
     * @param key
     * @param defaultValue
     */
    public final Boolean getBoolean(final String key, final boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    /**
     * 获取字符串类型参数
     *
     * @param key
     * @param defaultvalue
     */
    public final String getString(final String key, final String defaultvalue) {
        return this.prefs.getString(key, defaultvalue);
    }

    /**
     * 使用commit操作保存浮点类型到配置文件
     *
     * @param key
     * @param value
     */
    public final void putFloat2(String key, float value) {
        // commit() writes synchronously on the calling thread, and its success flag is discarded.
        this.prefs.edit().putFloat(key, value).commit();
    }

    /**
     * 使用commit操作保存整形到配置文件
     *
     * @param key
     * @param value
     */
    public final void putInt2(String key, int value) {
        this.prefs.edit().putInt(key, value).commit();
    }

    /**
     * 获取浮点类型参数,默认为0
     *
     * @param key
     */
    public final float getFloat(String key) {
        // A missing key reads as 0f. Use getFloatOrDefault when 0 is a meaningful stored value.
        return this.prefs.getFloat(key, 0f);
    }

    /**
     * 获取浮点型参数，如果没有该值则返回缺省值
     * @param key
     * @param defaultValue
     */
    public final float getFloatOrDefault(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    /**
     * 使用commit操作保存String到配置文件
     *
     * @param key
     * @param value
     */
    public final void putString2(String key, String value) {
        this.prefs.edit().putString(key, value).commit();
    }

    /**
     * 使用commit操作保存boolean到配置文件
     *
     * @param key
     * @param value
     */
    public final void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
