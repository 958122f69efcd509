/*
 * Requests the next page of node services: increments the activity's page index, shows loading,
 * and sends a message with what 0 to a new NodeQueryHandler bound to the activity's handler
 * thread.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Message;
import android.view.View;

final class ServiceRefreshClickListener implements View.OnClickListener {

  final NodeServiceActivity activity;

  ServiceRefreshClickListener(NodeServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.pageIndex++;
    activity.showLoading();
    Message msg = new NodeQueryHandler(activity, activity.nodeType,
        activity.handlerThread.getLooper())
        .obtainMessage();
    msg.sendToTarget();
  }
}
