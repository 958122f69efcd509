/*
 * Negative button of the discard prompt on the add-menu screen; it only cancels the dialog,
 * leaving the selections and the screen as they were.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final DiscardClickListener owner;

    CancelDialogListener(DiscardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
