/*
 * Negative-button handler for the discard-selection dialog built by UnsaveClickListener; it only
 * closes the dialog and leaves the screen and the selections as they were.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final UnsaveClickListener parent;

    CancelClickListener(UnsaveClickListener unsaveClickListener1) {
        this.parent = unsaveClickListener1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
