/*
 * Holds one lazily created, process-wide instance that remembers a YTActivity and a cache
 * directory path, and offers two ways to shut down. forceExit is static: it cancels the app
 * notification, clears session state, skin and cookies, then kills the process. exitApp also
 * records the session length, relaunches MainActivity with an exit flag, stops the monitor
 * service, closes the database and releases the HCE client before running the same kill sequence.
 */
package cn.com.landania.mbank;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.database.DbManager;
import cn.com.landania.mbank.hce.HceClient;
import cn.com.landania.mbank.monitor.CMBCMonitorService;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.FileUtil;
import cn.com.brinevik.mbank.util.SessionTools;

import com.tesla.tmd.UmsAgent;

import java.io.File;
import java.io.IOException;

/**
 * 应用管理类，单例模式
 */
public class AppManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static AppManager instance = null;
    private YTActivity activity;
    private String cacheDir;

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public static void forceExit(Context cx){
        NotificationManager nm = (NotificationManager)cx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.string.app_name);
        UserSession.getInstance().clear();
        SkinManager.getInstance(cx).release();
        SessionTools.clearSessionCookies(cx);
        ((ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE)).
                killBackgroundProcesses(cx.getPackageName());
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.gc();
        System.exit(0);
    }

    /**
     * 退出软件
     */
    public final void exitApp(Context cx) {
        // A null context makes the call do nothing, so the process keeps running.
        if(null != cx){
            // 主动退出APP，统计此次Session时长
            if (!AppConfig.hasPendingUpdate) {
                AppConfig.lastCheckTime = System.currentTimeMillis();
                // Elapsed milliseconds are truncated to whole seconds: a last update at 10,000 ms
                // and a check at 100,500 ms give 90.
                int spanSeconds = (int)((AppConfig.lastCheckTime - AppConfig.lastUpdateTime) / 1000);
                UmsAgent.onEvent(cx.getApplicationContext(), "session_duration",
                        spanSeconds);
            }
            Intent intent = new Intent(cx, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The intent is sent before the kill, so MainActivity receives isExitApp as true, and
            // CLEAR_TOP drops activities above it in its task.
            intent.putExtra("isExitApp", true);
            cx.startActivity(intent);

            // A failure to stop the monitor service is only logged, so the rest of the teardown
            // still runs.
            try {
                cx.getApplicationContext().stopService(new Intent(cx, CMBCMonitorService.class));
            } catch (Exception ex) {
                AppLog.logException("AppManager", ex.getMessage(), ex);
            }
            NotificationManager nm = (NotificationManager)cx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(R.string.app_name);
            UserSession.getInstance().clear();
            SkinManager.getInstance(cx).release();
            // 软件关闭时，关闭数据库对象
            try {
                DbManager.getInstance(cx).close();
            } catch (IOException e) {
                AppLog.logException("AppManager", e.getMessage(), e);
            }
            SessionTools.clearSessionCookies(cx);

            HceClient.getInstance().releaseClient(cx);

            // 释放引用
            activity = null;

            ((ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE)).
                    killBackgroundProcesses(cx.getPackageName());
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            System.gc();
            System.exit(0);
        }

    }

    public final void setActivity(YTActivity activity) {
        this.activity = activity;
    }

    public final YTActivity getActivity() {
        return activity;
    }

    public final String getCacheDir(Context cx) {
        // The path is worked out once, and later calls return the stored string even if the SD
        // card state changes. The external path is the storage root plus /cmbc/ and the package
        // name, created with its parents when absent. Without a mounted card the app's internal
        // files directory is used.
        if (TextUtils.isEmpty(cacheDir)) {
            if (FileUtil.isSdCardMounted()) {
                cacheDir = Environment.getExternalStorageDirectory()
                        .getPath() + "/cmbc/" + cx.getPackageName();
                File f = new File(cacheDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } else {
                cacheDir = cx.getFilesDir().getAbsolutePath();
            }
        }
        return cacheDir;
    }
}
