/*
 * Item click listener for the queue number list. It copies the tapped QueueItem's service name,
 * time, wait count, queue number and node name into extras, then starts the node-detail action
 * with the fixed state value "queueState". The position indexes queueList.queueItems directly, so
 * the list and its adapter must stay in the same order.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.brinevik.mbank.bean.QueueItem;

final class QueueItemClickListener implements AdapterView.OnItemClickListener {
    final NodeQueryQueueList queueList;

    QueueItemClickListener(NodeQueryQueueList domain) {
        this.queueList = domain;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String nodeName = ((QueueItem) this.queueList.queueItems.get(position)).name;
        Bundle bundle = new Bundle();
        bundle.putString("serviceName", ((QueueItem) this.queueList.queueItems.get(position)).serviceName);
        bundle.putString("detailTime", ((QueueItem) this.queueList.queueItems.get(position)).detailTime);
        bundle.putInt("waitNum", ((QueueItem) this.queueList.queueItems.get(position)).waitNum);
        bundle.putString("queueNum", ((QueueItem) this.queueList.queueItems.get(position)).queueNum);
        bundle.putString("state", "queueState");
        bundle.putString("nodeName", nodeName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.node.detail");
        this.queueList.startActivity(intent);
        // Passing 0 for both animations switches screens without a transition.
        this.queueList.overridePendingTransition(0, 0);
    }
}
