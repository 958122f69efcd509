/*
 * Cancel-button listener for AppUpdateHelper's confirmation dialog; a click only dismisses the
 * dialog and changes no other state.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final AppUpdateHelper owner;

    DismissListener(AppUpdateHelper helper) {
        owner = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
