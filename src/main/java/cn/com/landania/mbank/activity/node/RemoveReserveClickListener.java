/*
 * On confirming a cancellation, it removes the entry at selectedIndex, the position
 * ReserveItemClickListener stored, from reserveInfos and redraws through queueAdapter.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class RemoveReserveClickListener implements DialogInterface.OnClickListener {
    final QueueMessageHandler handler;

    RemoveReserveClickListener(QueueMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.queueList.reserveInfos.remove(this.handler.queueList.selectedIndex);
        this.handler.queueList.queueAdapter.notifyDataSetChanged();
    }
}
