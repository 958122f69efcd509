/*
 * Runs a user-started update check: checkNetwork shows the activity's loading indicator and starts
 * a NetworkCheckThread, which reports back through an UpdateHandler that holds this helper. When
 * the handler gets code 0 it calls showUpdateDialog, whose confirm button leads through
 * UpdateConfirmListener to openAppUpdate. The helper and its listeners read the same UserSession
 * instance, so the update status and URL they act on are whatever that session holds when the
 * dialog is built or clicked.
 */
package cn.com.landania.mbank.startup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 *
 * 应用更新相关处理，主要包括应用连接检测、版本检查以及更新启动
 *
 */
public final class AppUpdateHelper {

    /**
     * Built with Handler's no-argument constructor, so the worker thread's result is delivered on
     * the Looper of the thread that created this helper.
     */
    private Handler handler;

    /**
     * 连接成功
     */
    private final int statusOk = 0;

    /**
     * 连接错误
     */
    private final int statusError = 1;

    YTActivity activity;

    /**
     * 用户会话信息
     */
    UserSession appInfo;

    public AppUpdateHelper(YTActivity activity) {
        super();
        appInfo = UserSession.getInstance();
        handler = new UpdateHandler(this);
        this.activity = activity;
    }

    /**
     * 客户端更新提示信息
     */
    void showUpdateDialog(Context context) {
        String updateStatus = appInfo.getUpdateStatus();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // Status "1" gets only a fixed message; every other value, including an empty one, gets
        // the non-cancelable confirm/cancel dialog.
        if (updateStatus.equals("1")) {
            DialogUtil.showMessage(
                    context, "\u5f53\u524d\u5ba2\u6237\u7aef\u662f\u6700\u65b0\u7248\u672c\uff01");
        } else {
            builder.setMessage("\u60a8\u786e\u5b9a\u66f4\u65b0\u5f53\u524d\u7248\u672c\uff1f");
            builder.setPositiveButton("\u786e\u5b9a",
                    new UpdateConfirmListener(this));
            builder.setNegativeButton("\u53d6\u6d88",
                    new DismissListener(this));
            DialogUtil.showDialog(builder);
        }
    }

    /**
     * 检查更新版本，判断当前网络连接，显示进度条
     */
    public final void checkNetwork() {

        activity.showLoading();
        new NetworkCheckThread(this, handler,
                activity.getApplicationContext()).start();

    }

    /**
     * 打开更新界面
     */
    public final void openAppUpdate() {
        Intent intent = new Intent(activity,
                AppUpdateActivity.class);
        intent.putExtra("appUpgradeBean", AppConfig2.versionCheckResult);
        activity.startActivity(intent);
    }
}
