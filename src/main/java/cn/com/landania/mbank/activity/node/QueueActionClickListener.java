/*
 * Dispatches taps on the three queue action buttons of NodeQueryQueueList, after first hiding
 * them. Query and edit register a page URL in UrlManager.pageUrls and start the account screen
 * with that key for a result. Undo instead posts the URL to loadHandler as message 2 behind a
 * loading indicator. In each case, a user who is not logged in is sent to login with the queue
 * list set as the target action.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.config.UrlManager;

final class QueueActionClickListener implements View.OnClickListener {
    
    final NodeQueryQueueList activity;
    
    QueueActionClickListener(NodeQueryQueueList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideButtons();
        Bundle bundle;
        Intent intent;
        Message message;
        switch (v.getId()) {
        case R.id.queryButton:
            if (activity.currentUser.isLoggedIn()) {
                bundle = new Bundle();
                intent = new Intent();
                // The URL is stored under a fixed key, and only the key goes into the intent as
                // load_url, so the map entry must be written before the activity starts.
                String bigcashUrl = NodeQueryQueueList.urlPathFor(activity, R.id.queryButton);
                UrlManager.pageUrls.put("bigcashQueryUrl_p", bigcashUrl);
                bundle.putString("load_url", "bigcashQueryUrl_p");
                intent.putExtras(bundle);
                intent.setAction("cn.com.landania.mbank.xw.action.account");
                activity.startActivityForResult(intent, 1);
                // 取消Activity转场动画
                activity.overridePendingTransition(0, 0);
            } else {
                activity.currentUser.setTargetAction(
                        "cn.com.landania.mbank.xw.action.node.queryqueuelist");
                activity.gotoLogin();
            }
            break;
        case R.id.editButton:
            if (activity.currentUser.isLoggedIn()) {
                bundle = new Bundle();
                intent = new Intent();
                // This follows the same flow as the query button, with its own key so the two URLs
                // do not overwrite each other.
                String bigcashUrl = NodeQueryQueueList.urlPathFor(activity, R.id.editButton);
                UrlManager.pageUrls.put("bigcashEditUrl_p", bigcashUrl);
                bundle.putString("load_url", "bigcashEditUrl_p");
                intent.putExtras(bundle);
                intent.setAction("cn.com.landania.mbank.xw.action.account");
                activity.startActivityForResult(intent, 1);
                // 取消Activity转场动画
                activity.overridePendingTransition(0, 0);
            } else {
                activity.currentUser.setTargetAction(
                        "cn.com.landania.mbank.xw.action.node.queryqueuelist");
                activity.gotoLogin();
            }
            break;
        case R.id.undoButton:
            if (activity.currentUser.isLoggedIn()) {
                String coupon = NodeQueryQueueList.urlPathFor(activity, R.id.undoButton);
                message = activity.loadHandler.obtainMessage();
                bundle = new Bundle();
                bundle.putString("url", coupon);
                message.setData(bundle);
                // showLoading runs before the message is sent, so the indicator is already showing
                // when loadHandler handles code 2.
                message.what = 2;
                activity.showLoading();
                activity.loadHandler.sendMessage(message);
            } else {
                // The queue list action is stored as the target before login is requested, as in
                // the other two branches.
                activity.currentUser.setTargetAction(
                        "cn.com.landania.mbank.xw.action.node.queryqueuelist");
                activity.gotoLogin();
            }
            break;
        default:
            break;
        }
    }
}
