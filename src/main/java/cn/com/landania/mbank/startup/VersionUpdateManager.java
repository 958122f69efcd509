/*
 * Drives the startup version check and the prompts that follow it. checkVersion and
 * checkVersionQuietly start a background check that reports to a VersionUpdateHandler; that
 * handler caches the session's result as JSON in GlobalConfig under updateInfo and calls
 * showUpdateDialog, which reads the cache back into this object's fields and picks a dialog by
 * status. Dialog buttons call back into openUpdatePage, launchApp or StartupNoticeTask through
 * small listener classes. Separately, loadCachedVersionInfo rebuilds the shared
 * AppConfig2.versionCheckResult from the same cache, and tryLaunchNewClient reads that result to
 * hand off to an installed new client.
 */
package cn.com.landania.mbank.startup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.monitor.SignatureUtil;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新相关处理
 *  
 */
public final class VersionUpdateManager {

    /**
     * Static, so shared by every instance; the handler calls onLoaded or onFailed on it only when
     * forceUpdate is set, so it must be assigned before such a check runs.
     */
    public static LoadResultListener callback;

    /**
     * The application context when built from an activity, otherwise the context passed in; used
     * for preferences and package lookups.
     */
    Context context;

    /**
     * Set only by the YTActivity constructor; the dialogs and startActivity calls in
     * showUpdateDialog, launchApp and openUpdatePage go through it.
     */
    YTActivity activity;

    String logTag;

    /**
     * Serves twice: as a field inside the cached JSON and as its own GlobalConfig key holding the
     * date of the last check.
     */
    String checkVersionKey;

    String versionKey;

    String updateMsgKey;

    String updateStatusKey;

    String updateUrlKey;

    String pageNameKey;

    String updateMsgOtherKey;

    /**
     * GlobalConfig key of the cached JSON written by VersionUpdateHandler and read by
     * showUpdateDialog and loadCachedVersionInfo.
     */
    String updateInfoKey;

    String appKeyKey;

    public final String addUrlKey;

    public final String addUrlMd5Key;

    public final String addFlagKey;

    /**
     * 0, 1 and 2 here are the same codes VersionUpdateHandler switches on.
     */
    private final int resultNew;

    private final int resultNone;

    private final int resultCached;

    /**
     * 处理handler
     */
    Handler handler;

    /**
     * 用户会话信息
     */
    UserSession appInfo;


    /**
     * When true, the dialogs for statuses "2" and "4" and the no-update StartupNoticeTask are
     * skipped, while the status "3" and "5" dialogs still show.
     */
    public boolean forceUpdate;

    /**
     * This field and the five below start empty and are overwritten from the cache by
     * showUpdateDialog.
     */
    String updateStatus;

    String updateMsg;

    String updateMsgOther;

    String updateUrl;

    String pageName;

    String appKey;

    /**
     * Leaves activity null; methods that show dialogs or start activities through activity need
     * the YTActivity constructor.
     */
    public VersionUpdateManager(Context context) {

        addUrlKey = "addUrl";
        addUrlMd5Key = "addUrlMd5";
        addFlagKey = "addFlag";

        resultNew = 0;
        resultNone = 1;
        resultCached = 2;

        appInfo = UserSession.getInstance();


        logTag = "VersionUpdateTask";


        checkVersionKey = "CHECK_VERSION";
        versionKey = "version";
        updateMsgKey = "updateMSG";
        updateStatusKey = "updateStatus";
        updateUrlKey = "updateUrl";
        pageNameKey = "upatePageName";
        updateMsgOtherKey = "updateMSG_OTHER";
        updateInfoKey = "updateInfo";

        appKeyKey = "appKey";


        // Handler's no-argument constructor binds it to the Looper of the constructing thread,
        // where check results and delayed posts then run.
        handler = new VersionUpdateHandler(this);


        updateStatus = "";
        updateMsg = "";
        updateMsgOther = "";
        updateUrl = "";
        pageName = "";
        appKey = "";

        forceUpdate = false;

        this.context = context;
    }

    public VersionUpdateManager(YTActivity activity) {

        addUrlKey = "addUrl";
        addUrlMd5Key = "addUrlMd5";
        addFlagKey = "addFlag";

        resultNew = 0;
        resultNone = 1;
        resultCached = 2;

        appInfo = UserSession.getInstance();


        logTag = "VersionUpdateTask";


        checkVersionKey = "CHECK_VERSION";
        versionKey = "version";
        updateMsgKey = "updateMSG";
        updateStatusKey = "updateStatus";
        updateUrlKey = "updateUrl";
        pageNameKey = "upatePageName";
        updateMsgOtherKey = "updateMSG_OTHER";
        updateInfoKey = "updateInfo";

        appKeyKey = "appKey";


        handler = new VersionUpdateHandler(this);

        updateStatus = "";
        updateMsg = "";
        updateMsgOther = "";
        updateUrl = "";
        pageName = "";
        appKey = "";

        forceUpdate = false;

        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Linear scan of all installed packages with a case-insensitive name match; a null name never
     * matches, so the result is false.
     */
    static boolean isAppInstalled(Context context, String uri) {

        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase(uri)) {
                installed = true;
                break;
            }

        }

        return installed;
    }

    /**
     * 当前日期，格式yyyy-MM-dd
     */
    static String getCurrentDate() {
        // Uses the default locale and time zone; this zero-padded year-month-day string is the
        // value stored as the last check date.
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 根据缓存的版本检查结果弹窗提示
     */
    void showUpdateDialog() {
        // An empty cache returns at once: no dialog and no StartupNoticeTask.
        String infoStr = GlobalConfig.getInstance(context).getString(updateInfoKey, "");
        if (!StringUtils.isEmpty(infoStr)) {
            try {
                JSONObject infoJson = new JSONObject(infoStr);
                // Only keys present in the JSON overwrite fields, so absent keys keep earlier
                // values. A parse error is logged and the dialog is still chosen from whatever
                // fields were set.
                if (infoJson.has(updateStatusKey)) {
                    updateStatus = infoJson.getString(updateStatusKey);
                }
                if (infoJson.has(updateMsgKey)) {
                    updateMsg = infoJson.getString(updateMsgKey);
                }
                if (infoJson.has(updateMsgOtherKey)) {
                    updateMsgOther = infoJson.getString(updateMsgOtherKey);
                }
                if (infoJson.has(updateUrlKey)) {
                    updateUrl = infoJson.getString(updateUrlKey);
                }
                if (infoJson.has(pageNameKey)) {
                    pageName = infoJson.getString(pageNameKey);
                }
                if (infoJson.has(appKeyKey)) {
                    appKey = infoJson.getString(appKeyKey);
                }
            } catch (JSONException e) {
                AppLog.e(logTag, e.getMessage());
            }

            //版本提示弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            // Chooses by status: "2" optional update, "3" forced update, "4" and "5" hand-off to a
            // new client or update, any other value the notice task. Example: status "4" with
            // pageName installed and its signature hash equal to appKey shows the launch dialog; a
            // hash mismatch shows the update dialog.
            if ("2".equals(updateStatus)) {
                //可选更新
                if (!forceUpdate) {
                    // An empty server message is replaced by a built-in text, and the field keeps
                    // that text.
                    if (CommonUtil.isEmpty(updateMsg)) {
                        updateMsg = "\u4e3a\u66f4\u597d\u5730\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u60a8\u7684\u793a\u4f8b\u624b\u673a\u94f6\u884c\u6709\u66f4\u65b0\uff0c\u8bf7\u4fdd\u8bc1\u60a8\u7684\u624b\u673a\u76ee\u524d\u5df2\u88c5\u6709SD\u5361\u3002\n\u82e5\u672a\u6ee1\u8db3\u4ee5\u4e0a\u6761\u4ef6\uff0c\u60a8\u4e5f\u53ef\u4ee5\u9009\u62e9\u5378\u8f7d\u65e7\u7248\u672c\u540e\u91cd\u65b0\u4e0b\u8f7d\u3002\n\u60a8\u8981\u66f4\u65b0\u5417\uff1f";
                    }
                    builder.setMessage(updateMsg);
                    builder.setPositiveButton(
                            "\u7acb\u5373\u66f4\u65b0", new UpdateNowListener(this));
                    builder.setNegativeButton(
                            "\u4ee5\u540e\u518d\u8bf4", new LaterUpdateListener(this));
                    DialogUtil.showDialog(builder);
                }
            } else if ("3".equals(updateStatus)) {
                //强制更新
                if (CommonUtil.isEmpty(updateMsg)) {
                    updateMsg = "\u4e3a\u66f4\u597d\u5730\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u60a8\u7684\u793a\u4f8b\u624b\u673a\u94f6\u884c\u9700\u66f4\u65b0\uff0c\u8bf7\u4fdd\u8bc1\u60a8\u7684\u624b\u673a\u76ee\u524d\u5df2\u88c5\u6709SD\u5361\u3002\n\u82e5\u672a\u6ee1\u8db3\u4ee5\u4e0a\u6761\u4ef6\uff0c\u60a8\u4e5f\u53ef\u4ee5\u9009\u62e9\u5378\u8f7d\u65e7\u7248\u672c\u540e\u91cd\u65b0\u4e0b\u8f7d\u3002";
                }
                builder.setMessage(updateMsg);
                builder.setPositiveButton(
                        "\u7acb\u5373\u66f4\u65b0", new UpdateDetailListener(this));
                DialogUtil.showDialog(builder);
            } else if ("4".equals(updateStatus)) {
                // If any of pageName, updateMsgOther or appKey is empty, or forceUpdate is set,
                // nothing is shown and no notice task is started from here.
                if (!forceUpdate && !StringUtils.isEmpty(pageName) && !StringUtils.isEmpty(updateMsgOther) && !StringUtils.isEmpty(appKey)) {
                    String appSignature = SignatureUtil.getSignatureHash(context, pageName);
                    // A null hash, a different hash or a package that is not installed leads to
                    // the update dialog instead of the launch dialog.
                    if ((appSignature != null) && appKey.equals(appSignature) && isAppInstalled(context, pageName)) {
                        // 可跳到新客户端弹窗
                        DialogUtil.showTwoButtonDialog(activity, new LaunchAppListener(this), new StartTaskClickListener(this), updateMsgOther,
                                "\u8df3\u5230\u65b0\u5ba2\u6237\u7aef");
                    } else {
                        //立即更新弹窗
                        DialogUtil.showTwoButtonDialog(activity, new ActionClickListener(this), new ConfirmTaskClickListener(this), updateMsg,
                                "\u7acb\u5373\u66f4\u65b0");
                    }
                }

            } else if ("5".equals(updateStatus)) {
                // Unlike status "4", this branch ignores forceUpdate, so a forced check still
                // shows one of these single-button dialogs.
                if (!StringUtils.isEmpty(pageName) && !StringUtils.isEmpty(updateMsgOther) && !StringUtils.isEmpty(appKey)) {
                    String appSignature = SignatureUtil.getSignatureHash(context, pageName);
                    if ((appSignature != null) && appKey.equals(appSignature) && isAppInstalled(context, pageName)) {
                        // 跳到新客户端弹窗
                        DialogUtil.showOneButtonDialog(activity,
                                "\u8df3\u5230\u65b0\u5ba2\u6237\u7aef",
                                updateMsgOther,
                                new PromptClickListener(this));
                    } else {
                        // 立即更新弹窗
                        DialogUtil.showOneButtonDialog(activity,
                                "\u7acb\u5373\u66f4\u65b0",
                                updateMsg,
                                new ForceUpdateListener(this));
                    }
                }
            } else if (!forceUpdate) {
                //无版本更新信息
                new StartupNoticeTask(this).execute();
            }
        }
    }

    /**
     * 应用版本检查
     */
    public final void checkVersion() {

        // Starts the check thread with false as its last argument and returns at once; the result
        // reaches handler later.
        new VersionCheckThread(this, handler, context, false).start();

    }

    /**
     * 拉起指定的应用
     */
    public final void launchApp(String url) {
        // Does nothing when the package is not installed; otherwise starts its launch intent from
        // the activity.
        if (isAppInstalled(context, url)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(url);
            activity.startActivity(intent);
        }
    }

    /**
     * 版本静默检查
     */
    public final void checkVersionQuietly() {

        // Same as checkVersion but passes true as the thread's last argument.
        new VersionCheckThread(this, handler, context, true).start();

    }

    /**
     * 打开应用更新界面
     */
    public final void openUpdatePage() {
        // Passes the shared versionCheckResult under the extra key appUpgradeBean, as
        // AppUpdateHelper.openAppUpdate does.
        Intent intent = new Intent(activity,
                AppUpdateActivity.class);
        intent.putExtra("appUpgradeBean", AppConfig2.versionCheckResult);
        activity.startActivity(intent);
    }

    /**
     * 启动新版客户端
     * @return true 启动新的客户端 false 不启动新的客户端
     */
    public final boolean tryLaunchNewClient() {
        // All three stay null when no check result is loaded, which makes the method return false.
        String url = null;
        String signature = null;
        String status = null;
        if (AppConfig2.versionCheckResult != null) {
            url = AppConfig2.versionCheckResult.getPageName();
            status = AppConfig2.versionCheckResult.getStatus();
            signature = AppConfig2.versionCheckResult.getAppKey();
        }
        //新客户端已安装且签名一致时才跳转
        if (!StringUtils.isEmpty(signature) && !StringUtils.isEmpty(url) && isAppInstalled(context, url)) {
            String appSignature = SignatureUtil.getSignatureHash(context, url);
            if (!StringUtils.isEmpty(appSignature) && signature.equals(appSignature)) {
                // Example: an installed pageName with a matching hash and status "5" is launched
                // and returns true; the same app with status "2" returns false.
                if (StringUtils.isNotEmpty(status) && (status.equals("4") || status.equals("5"))) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = new Intent();
                    intent = packageManager.getLaunchIntentForPackage(url);
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载缓存中的更新信息
     */
    public final void loadCachedVersionInfo() {
        // With an empty cache the shared result is left as it was, possibly null.
        String infoStr = GlobalConfig.getInstance(context).getString(updateInfoKey, "");
        if (!StringUtils.isEmpty(infoStr)) {
            // A fresh bean replaces the shared result before parsing, so a parse error leaves it
            // partly filled.
            AppConfig2.versionCheckResult = new AppVersionCheckResultBean();
            try {
                JSONObject infoJson = new JSONObject(infoStr);
                //参数非空校验
                if (infoJson.has(pageNameKey)) {
                    String pName = infoJson.getString(pageNameKey);
                    AppConfig2.versionCheckResult.setPageName(pName);
                }
                if (infoJson.has(updateStatusKey)) {
                    String uStatus = infoJson.getString(updateStatusKey);
                    // The cached status is stored through setSuccess.
                    AppConfig2.versionCheckResult.setSuccess(uStatus);
                }
                if (infoJson.has(updateUrlKey)) {
                    String uUrl = infoJson.getString(updateUrlKey);
                    AppConfig2.versionCheckResult.setUrl(uUrl);
                }
                if (infoJson.has(updateMsgKey)) {
                    String uMsg = infoJson.getString(updateMsgKey);
                    AppConfig2.versionCheckResult.setMessage(uMsg);
                }
                if (infoJson.has(updateMsgOtherKey)) {
                    String uMsgOther = infoJson.getString(updateMsgOtherKey);
                    AppConfig2.versionCheckResult.setMessageOther(uMsgOther);
                }
                if (infoJson.has(addUrlMd5Key)) {
                    String addUrlMd5Value = infoJson.getString(addUrlMd5Key);
                    AppConfig2.versionCheckResult.setAddUrlMd5(addUrlMd5Value);
                }
                if (infoJson.has(addUrlKey)) {
                    String addUrlValue = infoJson.getString(addUrlKey);
                    AppConfig2.versionCheckResult.setAddUrl(addUrlValue);
                }
                // getString returns the stored value as text, so only the exact text true sets the
                // flag; anything else gives false.
                if (infoJson.has(addFlagKey)) {
                    String addFlagValue = infoJson.getString(addFlagKey);
                    boolean flag = false;
                    if (addFlagValue.equals("true")) {
                        flag = true;
                    }
                    AppConfig2.versionCheckResult.setAddFlag(flag);
                }
                if (infoJson.has(appKeyKey)) {
                    String appKeyValue = infoJson.getString(appKeyKey);
                    AppConfig2.versionCheckResult.setAppKey(appKeyValue);
                }

            } catch (JSONException e) {
                AppLog.e(logTag, e.getMessage());
            }
        }
    }
}
