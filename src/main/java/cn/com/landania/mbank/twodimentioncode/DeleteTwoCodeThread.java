/*
 * Runs the activity's deleteCode on a separate thread, reaching EditorTwoCodeActivity through the
 * confirm listener chain.
 */
package cn.com.landania.mbank.twodimentioncode;

final class DeleteTwoCodeThread extends Thread {
	final ConfirmDeleteOkListener confirmListener;

	DeleteTwoCodeThread(ConfirmDeleteOkListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public final void run() {
		confirmListener.confirmDialogListener.activity.deleteCode();
	}
}
