package cn.com.landania.mbank.activity.node;

import android.view.View;

final class QueueRefreshClickListener implements View.OnClickListener {
    
    final NodeQueryQueueList activity;
    
    QueueRefreshClickListener(NodeQueryQueueList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // refreshing is cleared, unlike QueueQueryClickListener, which sets it.
        activity.refreshing = false;
        // Old rows are removed before the new query so they are not mixed with the new results.
        activity.clearQueueList();
        activity.queryQueueList();
    }
}
