/*
 * Retry handler for the queue screen: it clears the current items, shows the loading indicator,
 * starts a QueueStatusThread to fetch again and rebinds the existing adapter.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.brinevik.mbank.listview.ListViewUtil;

final class ReloadClickListener implements View.OnClickListener {
    final NodeQueueActivity activity;

    ReloadClickListener(NodeQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.items != null) {
            this.activity.items.clear();
        }
        this.activity.showLoading();
        new QueueStatusThread(this.activity).start();
        // The adapter is rebound right after the thread starts, so the list shows the emptied
        // items until the thread reports back.
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setCacheColorHint(0);
        ListViewUtil.setListViewHeight(this.activity.listView);
    }
}
