/*
 * Choice listener for the VIP queue dialog. It stores the clicked index in the activity's
 * queueState and logs it, without dismissing the dialog itself.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;

final class VipNumberClickListener implements DialogInterface.OnClickListener {
    final NodeQueueActivity activity;

    VipNumberClickListener(NodeQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.queueState = which;
        AppLog.info(this.activity.logTag, "1vip排号点击的id:" + which);
    }
}
