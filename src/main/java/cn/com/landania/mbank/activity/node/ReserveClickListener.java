/*
 * Shows the loading indicator, then starts a ReserveThread so queryBankInfo runs off the UI
 * thread.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

final class ReserveClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    ReserveClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        new ReserveThread(this).start();
    }
}
