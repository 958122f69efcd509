/*
 * Receives the version check result on the thread that created the manager and acts on codes 0, 1
 * and 2, the same numbers as the manager's resultNew, resultNone and resultCached. Code 0 saves
 * the session's fresh result as JSON in GlobalConfig and then shows the dialog from that saved
 * copy; code 2 shows the dialog from an earlier saved copy. When forceUpdate is set, codes 1 and 2
 * also report to the static callback.
 */
package cn.com.landania.mbank.startup;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.AppConfig2;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新处理Handler
 *
 */
final class VersionUpdateHandler extends Handler {
    final VersionUpdateManager manager;
    VersionUpdateHandler(VersionUpdateManager Versionmanager) {
        super();
        this.manager = Versionmanager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0: {
                //缓存检查结果
                GlobalConfig globalConfig = GlobalConfig.getInstance(manager.context);
                // Writing the cache must finish before showUpdateDialog below, because that method
                // reads the dialog data back from GlobalConfig rather than from the session.
                JSONObject versionInfoJson = new JSONObject();
                try {
                    versionInfoJson.put(manager.checkVersionKey, VersionUpdateManager.getCurrentDate());
                    versionInfoJson.put(manager.updateMsgKey, manager.appInfo.getUpdateMsg());
                    versionInfoJson.put(manager.updateStatusKey, manager.appInfo.getUpdateStatus());
                    versionInfoJson.put(manager.updateUrlKey, manager.appInfo.getUpdateUrl());
                    versionInfoJson.put(manager.pageNameKey, manager.appInfo.getPageName());
                    versionInfoJson.put(manager.updateMsgOtherKey, manager.appInfo.getUpdateMsgOther());
                    versionInfoJson.put(manager.versionKey, AppConfig2.appVersion);
                    versionInfoJson.put(manager.appKeyKey, manager.appInfo.getAppKey());
                    versionInfoJson.put(manager.addUrlKey, manager.appInfo.addUrl);
                    versionInfoJson.put(manager.addUrlMd5Key, manager.appInfo.addUrlMd5);
                    versionInfoJson.put(manager.addFlagKey, manager.appInfo.addFlag);
                } catch (JSONException e) {
                    // On failure the object still holds the fields put so far, and that partial
                    // JSON is saved.
                    AppLog.e(manager.logTag, e.getMessage());
                }
                globalConfig.putString2(manager.updateInfoKey, versionInfoJson.toString());
                //记录检查日期
                globalConfig.putString2(manager.checkVersionKey, VersionUpdateManager.getCurrentDate());
                manager.showUpdateDialog();
                break;
            }
            case 1: {
                // Without forceUpdate a no-update result does nothing here.
                if (manager.forceUpdate) {
                    VersionUpdateManager.callback.onLoaded();
                }
                break;
            }
            case 2: {
                //根据缓存的版本检查结果弹窗提示
                manager.showUpdateDialog();
                // showUpdateDialog has just refreshed updateStatus from the cache, so this test
                // sees the cached status. Example: status "3" or "5" calls onFailed, status "2" or
                // "4" calls onLoaded; an empty status calls neither.
                if (manager.forceUpdate && StringUtils.isNotEmpty(manager.updateStatus)) {
                    if (!manager.updateStatus.equals("5") && !manager.updateStatus.equals("3")) {
                        VersionUpdateManager.callback.onLoaded();
                        break;
                    }
                    VersionUpdateManager.callback.onFailed();
                }
                break;
            }
        }

    }
}
