/*
 * Passes sync results to the task's listener: what 0 carries a List of MsgCenterInfo in obj, and
 * other codes are ignored.
 */
package cn.com.landania.mbank.msgcenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class MsgCenterMessageHandler extends Handler {

    final MsgCenterTask task;

    MsgCenterMessageHandler(MsgCenterTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List list = (List) msg.obj;
                // The listener is read when each message arrives, so one set after start still
                // gets later pages; with none set, the page is dropped.
                if (task.listener != null) {
                    task.listener.onLoaded(list);
                }
                break;
        }
    }
}
