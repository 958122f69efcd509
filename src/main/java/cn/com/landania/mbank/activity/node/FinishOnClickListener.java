/*
 * Dialog button listener that dismisses its dialog and then finishes the activity reached through
 * the handler, so confirming an error closes the screen.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final NodeQueueHandler handler;

    FinishOnClickListener(NodeQueueHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.activity.finish();
    }
}
