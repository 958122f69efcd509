/*
 * Process-wide preference store backed by the "global_config" file. It is created lazily under
 * double-checked locking from the application context.
 */
package cn.com.landania.mbank.prefs;

import android.content.Context;

public class GlobalConfig extends PreferenceStore {

    private static volatile GlobalConfig instance;

    private GlobalConfig() {
    }

    private GlobalConfig(final Context context, final String name) {
        super(context, name);
    }

    public static GlobalConfig getInstance(final Context ctx) {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                // With a null context and no instance yet, nothing is created and null is
                // returned; once created, later calls return it whatever context is passed.
                if (instance == null && ctx != null) {
                    instance = new GlobalConfig(ctx.getApplicationContext(), "global_config");
                }
            }
        }
        return instance;
    }
}
