/*
 * Decides on a background thread whether to contact the server for a version check, and reports
 * through the given handler: 0 when NetUtil.checkVersion reports a new version, 1 when it does
 * not, and 2 when the stored result for the current date is reused. The stored state lives in
 * GlobalConfig under keys supplied by the manager.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查线程
 */
final class VersionCheckThread extends Thread {
    /**
     * 版本升级管理
     */
    final VersionUpdateManager manager;
    /**
     * handler
     */
    private Handler handler;
    /**
     * context
     */
    private Context context;

    /**
     * 版本检查线程
     * 
     * @param manager
     * @param resourceCheckHandler
     * @param context
     * @param isFromSettingMenu
     */
    public VersionCheckThread(VersionUpdateManager manager, Handler resourceCheckHandler, Context context, boolean isFromSettingMenu) {
        this.manager = manager;
        this.handler = resourceCheckHandler;
        this.context = context;
        // The constructor, not run(), writes this flag into the manager, so it changes as soon as
        // the thread object is created, even if it is never started.
        manager.forceUpdate = isFromSettingMenu;
    }

    @Override
    public final void run() {
    	Context localContext = context;
        GlobalConfig config = GlobalConfig.getInstance(localContext);
        // An empty stored value or one that differs from VersionUpdateManager.getCurrentDate()
        // always leads to a network check.
        String updateResult = config.getString(manager.checkVersionKey, "");
        if (StringUtils.isEmpty(updateResult)) {
            // 如果查询本地的升级状态为空，此时认为是第一次查询版本信息
            boolean isNewVersion = NetUtil.checkVersion(localContext);
            if (isNewVersion) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else if (!updateResult.equals(VersionUpdateManager.getCurrentDate())) {
            // 本地升级状态不是无需升级时，重新检查版本
            boolean isNewVersion = NetUtil.checkVersion(localContext);
            if (isNewVersion) {
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            // With the current date stored, the network is contacted only when the cached version
            // differs from the installed version name; a matching, empty or unparsable cache falls
            // through to message 2.
            String versionInfo = config.getString(manager.updateInfoKey, "");
            try {
                JSONObject versionObject = new JSONObject(versionInfo);
                String newVersion = versionObject.getString("version");
                if (StringUtils.isNotEmpty(newVersion)) {
                    if (!newVersion.equals(AndroidUtil.getAppVersionName(manager.context))) {
                        // 版本不相同时重新检查版本
                        boolean isNewVersion = NetUtil.checkVersion(localContext);
                        if (isNewVersion) {
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                AppLog.logError(manager.logTag, e.getMessage());
            }
            handler.sendEmptyMessage(2);
        }
    }
}
