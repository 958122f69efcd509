/*
 * Cancel button of the delete-confirmation dialog built by ConfirmDeleteDialogListener: it only
 * cancels the dialog, so no deletion and no loading message follow.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteDialogListener confirmDialogListener;

	CancelDeleteListener(ConfirmDeleteDialogListener confirmDialogListener) {
		this.confirmDialogListener = confirmDialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
