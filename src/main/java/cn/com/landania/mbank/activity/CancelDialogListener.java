/*
 * Click handler that cancels a dialog and, when finishOnClick is set, also finishes the
 * ChangeSkinActivity that owns it.
 */
package cn.com.landania.mbank.activity;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    final ChangeSkinActivity activity;
    final Dialog dialog;
    final boolean finishOnClick;

    CancelDialogListener(ChangeSkinActivity activity, Dialog dialog, boolean finishOnClick) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public final void onClick(View v) {
        // cancel rather than dismiss, so any OnCancelListener set on the dialog also runs.
        dialog.cancel();
        if (finishOnClick) {
            activity.finish();
        }
    }
}
