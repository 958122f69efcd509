package cn.com.landania.mbank.twodimentioncode;

import cn.com.landania.mbank.cache.DialogCallback;

/**
 * Only the positive button reacts, opening the QR page of the task's activity.
 */
final class DeleteConfirmListener implements DialogCallback {

	DeleteConfirmListener(DeleteCodeTask task) {
		this.task = task;
	}

	public final void negativeClick() {
	}

	public final void positiveClick() {
		QRPayCodeCreateActivity.openQRPayCodePage(task.activity);
	}

	private final DeleteCodeTask task;

}
