/*
 * Receives messages on the thread that created it and updates NodeDetailActivity's views. Message
 * 1 refreshes the waiting count and ticket time from nodeInfoList, and message 3 closes the
 * screen. The loading indicator is dismissed after every message, whatever its code.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.config.CommonUtil;

import java.util.List;

final class DetailHandler extends Handler {
    
    final NodeDetailActivity activity;

    DetailHandler(NodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            if (CommonUtil.isCollectionNotEmpty(activity.nodeInfoList)) {
                String orgService = activity.serviceNameView.getText().toString().trim();
                String orgQueueNum = activity.queueNumView.getText().toString().trim();
                // The entry matching both the displayed service name and the displayed queue
                // number is used. Only the first match is applied, and if none matches the count
                // and time views stay unchanged.
                for (QueueItem2 queueItem : (List<QueueItem2>) activity.nodeInfoList) {
                    AppLog.debug(activity.className, queueItem.serviceName + "  " + queueItem.queueNum);
                    if (orgService.equals(queueItem.serviceName) && orgQueueNum.equals(queueItem.queueNum)) {
                        String queueTime = queueItem.queueTime;
                        activity.waitNumView.setText(String.valueOf(queueItem.waitCount));
                        // Everything from the last dot on is cut off, so "10:25:36.0" is shown as
                        // "10:25:36".
                        if (queueTime.contains(".")) {
                            activity.detailTimeView.setText(queueTime.substring(0, queueTime.lastIndexOf(".")));
                        } else {
                            activity.detailTimeView.setText(queueTime);
                        }
                        break;
                    }
                }
                // The name, service and queue number views are rewritten with the values read
                // before the loop.
                activity.nodeNameView.setText(activity.nodeName);
                activity.serviceNameView.setText(orgService);
                activity.queueNumView.setText(orgQueueNum);
            }
            break;
        case 3:
            activity.context.finish();
            break;
        default:
            break;
        }
        NodeDetailActivity.dismissLoading();
    }
}
