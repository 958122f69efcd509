/*
 * Background thread that writes the given skin list to the database through SkinDao.saveSkins,
 * keeping the database work off the calling thread. skins must not be null, since run reads its
 * size first.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.SkinDao;

import java.util.ArrayList;

/**
 * 皮肤信息保存到数据库
 */
final class SkinSaveThread extends Thread {
    final ChangeSkinActivity activity;

    private Context context;
    private ArrayList skins;

    public SkinSaveThread(ChangeSkinActivity activity, Context context, ArrayList skins) {
        this.activity = activity;
        this.context = context;
        this.skins = skins;
    }

    @Override
    public final void run() {
        AppLog.log("ChangeSkinActivity", "save skin size" + skins.size());
        SkinDao skinDao = new SkinDao(context);

        skinDao.saveSkins(skins);
    }
}
