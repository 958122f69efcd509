/*
 * Relogin confirmation: it clears the user's session, records the queue-list action to return to,
 * then opens the login screen, without dismissing the dialog itself.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class ReloginClickListener implements DialogInterface.OnClickListener {
    final QueueMessageHandler handler;

    ReloginClickListener(QueueMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.queueList.currentUser.clearSession();
        this.handler.queueList.currentUser.openAction("cn.com.landania.mbank.xw.action.node.queryqueuelist");
        this.handler.queueList.gotoLogin();
    }
}
