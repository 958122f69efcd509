/*
 * Opens the user's reservation page on tap, after setting the activity's refreshing flag to true.
 * Without login, it records the queue list as the target action and starts login instead.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.landania.mbank.AppLog;

final class QueueQueryClickListener implements View.OnClickListener {
    
    final NodeQueryQueueList activity;
    
    QueueQueryClickListener(NodeQueryQueueList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.info(activity.logTag, "onClick cpt_func_ 点击我的预约啦!");
        activity.refreshing = true;
        if (activity.currentUser.isLoggedIn()) {
            NodeQueryQueueList.showReservePage(activity);
        } else {
            activity.currentUser.setTargetAction(
                    "cn.com.landania.mbank.xw.action.node.queryqueuelist");
            activity.gotoLogin();
        }
    }
}
