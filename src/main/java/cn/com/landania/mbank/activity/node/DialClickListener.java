/*
 * Asks the user to confirm before leaving the app to dial the outlet's phone number. On
 * confirmation, DialConfirmListener starts an ACTION_DIAL intent, which opens the dialer with the
 * number filled in rather than placing the call.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class DialClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    DialClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String call = "拨打" + activity.bankTel;
        String alertDialog = "退出手机银行" + call + "?";
        AppLog.info(activity.logTag, "退出系统提示...");
        // 电话拨出的intent
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.bankTel));
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setMessage(alertDialog)
                .setPositiveButton("确定", new DialConfirmListener(this, intent))
                .setNegativeButton("取消", null);
        DialogUtil.showDialog(dialog);
    }
}
