/*
 * Refresh button handler. When refreshing is set, a logged-in user's reservation list is reloaded
 * through loadHandler message 1; otherwise the return action is recorded and login opens. When
 * refreshing is not set, the queue query is refreshed instead.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
    final NodeQueryQueueList queueList;

    RefreshClickListener2(NodeQueryQueueList domain) {
        this.queueList = domain;
    }

    @Override
    public final void onClick(View v) {
        if (this.queueList.refreshing) {
            if (this.queueList.currentUser.isLoggedIn()) {
                this.queueList.showLoading();
                this.queueList.loadHandler.sendEmptyMessage(1);
                return;
            }
            this.queueList.currentUser.openAction("cn.com.landania.mbank.xw.action.node.queryqueuelist");
            this.queueList.gotoLogin();
            return;
        }
        NodeQueryQueueList.refreshQueueQuery(this.queueList);
    }
}
