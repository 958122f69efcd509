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
        // The queue tab is selected, then today's saved queue numbers are reloaded and refreshed.
        NodeQueryQueueList.selectQueueTab(activity);
        activity.loadQueueData();
    }
}
