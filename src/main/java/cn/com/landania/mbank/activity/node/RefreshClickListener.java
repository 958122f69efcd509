/*
 * Shows the loading indicator, then starts a RefreshThread so NodeMessageActivity.reserveQueue
 * runs off the UI thread.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    RefreshClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        new RefreshThread(this).start();
    }

}
