/*
 * Positive button of the delete confirmation: it shows a loading message on the activity, then
 * runs the deletion on a DeleteTwoCodeThread.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.DialogInterface;

final class ConfirmDeleteOkListener implements DialogInterface.OnClickListener {
	final ConfirmDeleteDialogListener confirmDialogListener;

	ConfirmDeleteOkListener(ConfirmDeleteDialogListener confirmDialogListener) {
		this.confirmDialogListener = confirmDialogListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		confirmDialogListener.activity.showLoading("正在刪除,請稍候!");
		// TwoCodeHandler dismisses the loading message on any message it handles.
		new DeleteTwoCodeThread(this).start();
	}
}
