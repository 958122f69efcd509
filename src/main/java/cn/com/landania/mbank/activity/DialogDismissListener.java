/*
 * Dismisses the given dialog on click. Unlike CancelDialogListener it uses dismiss, so no cancel
 * listener fires and the activity stays open.
 */
package cn.com.landania.mbank.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final ChangeSkinActivity activity;
    final Dialog dialog;

    DialogDismissListener(ChangeSkinActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
