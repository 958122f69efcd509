/*
 * Negative button of the prompt from showDiscardDialog; it cancels the dialog and leaves the
 * selection untouched.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final AddMenuActivity activity;

    DismissDialogListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
