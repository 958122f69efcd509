/*
 * Dialog button listener that only dismisses the dialog it belongs to; onClick never reads the
 * stored activity reference.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    final NodeQueueActivity activity;

    CancelDismissListener(NodeQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
