/*
 * Click handler on the detail screen that calls NodeDetailActivity.sendQueueQuery to query the
 * queue status for that activity.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

    final NodeDetailActivity activity;

    DetailClickListener(NodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NodeDetailActivity.sendQueueQuery(activity);
    }
}
