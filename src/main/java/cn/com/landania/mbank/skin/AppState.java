/*
 * Background thread behind SkinManager.updateSkin that returns the app to the default skin. It
 * clears the stored skin id, deletes the current skin's directory, points the manager back at the
 * default paths, empties the skin database table and then signals the handler.
 */
package cn.com.landania.mbank.skin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.cache.PrefUtils;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.database.SkinDao;

import java.io.IOException;

final class AppState extends Thread {
    private Context context;
    private Handler handler;
    final SkinManager skinManager;

    public AppState(SkinManager skinManager, Context context, Handler handler) {
        this.skinManager = skinManager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Reset to the default skin and remove the downloaded skin files
        if (!TextUtils.isEmpty(PrefUtils.getString(this.context, "skin_id"))) {
            PrefUtils.putString(this.context, "skin_id", null);
            // The skin directory is read before changeSkin(null), because that call points skinDir
            // at the default directory; in the other order the default files would be deleted.
            SkinManager instance = SkinManager.getInstance(this.context);
            AppUtils.deleteFile(instance.getSkinDir());
            instance.changeSkin(null);
        }
        try {
            DbManager.getInstance(this.context).clearTable(SkinDao.createTableDefinition().getName());
        } catch (IOException e) {
            AppLog.logError("ResourceManager", e.getMessage(), e);
        }
        // Message 3 is sent even if clearing the table failed, so the handler always learns that
        // the run has ended.
        this.handler.sendEmptyMessage(3);
    }
}
