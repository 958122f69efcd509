/*
 * Receives NetworkCheckThread's result on the helper's thread: code 0 shows AppUpdateHelper's
 * update dialog, code 1 a fixed network error message.
 */
package cn.com.landania.mbank.startup;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 版本检查信息返回handler
 */
final class UpdateHandler extends Handler {

    final AppUpdateHelper owner;

    UpdateHandler(AppUpdateHelper helper) {
        owner = helper;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {//有网络
                owner.showUpdateDialog(owner.activity);
                break;
            }
            case 1: {
                DialogUtil.showMessage(owner.activity,
                        "\u65e0\u6cd5\u94fe\u63a5\u4e92\u8054\u7f51\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
                break;
            }
        }
        // Runs after either case and for any other code, so the loading indicator shown by
        // checkNetwork is always hidden.
        YTActivity.dismissLoading();
    }
}
