/*
 * Update helpers for the payment plugin and the app. startUnionPay calls UPPayAssistEx.startPay,
 * and when the result shows the plugin missing or outdated, it shows a message whose positive
 * button, through a callback, reaches showUpdatePrompt. That method opens AppUpdateActivity with a
 * bean carrying the download url. installApk hands a local APK file to the system installer.
 */
package cn.com.landania.mbank.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.cache.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import com.unionpay.UPPayAssistEx;

import java.io.File;

import cn.com.landania.mbank.R;
public final class UpdateHelper {
    /**
     * Bound to the main looper, so UpdateHandler processes its messages on the UI thread.
     */
    private static final Handler handler = new UpdateHandler(Looper.getMainLooper());

    protected static void installApk(Activity activity, String filePath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Starts the installer in a new task rather than inside this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public static void startUnionPay(Activity activity, String noticeTitle, String noticeMessage, String url) {
        // A null or empty title shows the tn_null message, and startPay is never called.
        if (TextUtils.isEmpty(noticeTitle)) {
            DialogUtil.showMessage(activity, R.string.tn_null);
        } else {
            // Only the results -1 and 2 produce a prompt; any other result leaves the screen
            // unchanged.
            int res = UPPayAssistEx.startPay(activity, null, null, noticeTitle, noticeMessage);
            if (res == -1) {
                AppLog.e("UPPay", " plugin not found!!!");
                DialogUtil.showMessageWithCallback(activity, R.string.msg_uppay, new AppUpdatePromptCallback(activity, url));
            } else if (res == 2) {
                AppLog.e("UPPay", " plugin need upgrade!!!");
                DialogUtil.showMessageWithCallback(activity, R.string.msg_uppay_upgrade, new UpdatePromptCallback(activity, url));
            }
        }
    }

    protected static void showUpdatePrompt(Activity activity, String url) {
        // The bean is passed to AppUpdateActivity under the extra key appUpgradeBean, carrying the
        // given url with the add flag off.
        AppVersionCheckResultBean resultBean = new AppVersionCheckResultBean();
        resultBean.setAddFlag(false);
        resultBean.setUrl(url);
        resultBean.setUpToDate();
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        intent.putExtra("appUpgradeBean", resultBean);
        activity.startActivity(intent);
    }
}
