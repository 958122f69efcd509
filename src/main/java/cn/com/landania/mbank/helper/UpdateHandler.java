/*
 * Routes a message on the given looper: an Activity in obj plus a non-empty uppayFileName installs
 * that file, and otherwise the update screen opens for uppayAppUrl.
 */
package cn.com.landania.mbank.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

final class UpdateHandler extends Handler {
    UpdateHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj == null || TextUtils.isEmpty(msg.getData().getString("uppayFileName"))) {
            UpdateHelper.showUpdatePrompt((Activity) msg.obj, msg.getData().getString("uppayAppUrl"));
        } else {
            UpdateHelper.installApk((Activity) msg.obj, msg.getData().getString("uppayFileName"));
        }
    }
}
