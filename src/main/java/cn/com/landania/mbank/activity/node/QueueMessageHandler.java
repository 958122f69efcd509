/*
 * Main-thread handler for the reservation list screen that turns results from QueryHandler and the
 * refresh task into UI changes. Every non-default case dismisses the loading indicator. Case 1
 * shows and redraws the reserve list, and 3 redraws after a reload. Cases 2, 4, 6 and 8 show
 * messages. Case 5 confirms a cancellation and removes the selected entry on OK, and 7 clears the
 * cached session and offers relogin. Cases 5 and 6 read the "message" string from the bundle, so
 * whoever sends those codes must set it.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import android.view.View;

final class QueueMessageHandler extends Handler {
    final NodeQueryQueueList queueList;

    QueueMessageHandler(NodeQueryQueueList queueList) {
        this.queueList = queueList;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1:
                this.queueList.reserveListView.setVisibility(View.VISIBLE);
                this.queueList.reserveAdapter.notifyDataSetChanged();
                NodeQueryQueueList.dismissLoading();
                break;
            case 2:
                NodeQueryQueueList.dismissLoading();
                DialogUtil.showDialog(new AlertDialog.Builder(this.queueList.activityContext).setMessage("没有网点排号信息!").setPositiveButton("确定", new OkDismissListener(this)));
                break;
            case 3:
                NodeQueryQueueList.dismissLoading();
                this.queueList.queueAdapter.notifyDataSetChanged();
                break;
            case 4:
                NodeQueryQueueList.dismissLoading();
                DialogUtil.showMessage(this.queueList.activityContext, "请求服务器失败!");
                break;
            case 5:
                NodeQueryQueueList.dismissLoading();
                // The server's "交易成功." is replaced with "操作成功" before display; any other text is
                // shown as received.
                DialogUtil.showDialog(new AlertDialog.Builder(this.queueList.activityContext).setMessage(data.getString("message").replace("交易成功.", "操作成功")).setPositiveButton("确定", new RemoveReserveClickListener(this)));
                break;
            case 6:
                NodeQueryQueueList.dismissLoading();
                DialogUtil.showMessage(this.queueList.activityContext, data.getString("message"));
                break;
            case 7:
                NodeQueryQueueList.dismissLoading();
                AppLog.info(this.queueList.logTag, "会话超时! cpt_func_ ");
                // The cache is cleared before the dialog appears, so the session is gone even if
                // the user never presses the button.
                SessionTools.cleanSessionCache(this.queueList.activityContext.getApplicationContext());
                AlertDialog.Builder build = new AlertDialog.Builder(this.queueList.activityContext).setMessage("会话超时,请重新登录!").setPositiveButton("确定", new ReloginClickListener(this));
                build.create();
                DialogUtil.showDialog(build);
                break;
            case 8:
                NodeQueryQueueList.dismissLoading();
                DialogUtil.showMessage(this.queueList.activityContext, "没有预约信息!");
                break;
            default:
                break;
        }
    }
}
