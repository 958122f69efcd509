/*
 * Dialog button listener that only dismisses its dialog; onClick never reads the stored handler
 * reference.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class OkDismissListener implements DialogInterface.OnClickListener {
    final QueueMessageHandler handler;

    OkDismissListener(QueueMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
