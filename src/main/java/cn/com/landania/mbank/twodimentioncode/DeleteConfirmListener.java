package cn.com.landania.mbank.twodimentioncode;

import cn.com.landania.mbank.cache.DialogCallback;

/**
 * Only the positive button reacts, handing the task's activity to onDeleteConfirmed.
 */
final class DeleteConfirmListener implements DialogCallback {

	DeleteConfirmListener(DeleteCodeTask task) {
		this.task = task;
	}

	public final void negativeClick() {
	}

	public final void positiveClick() {
		QRPayCodeCreateActivity.onDeleteConfirmed(task.activity);
	}

	private final DeleteCodeTask task;

}
