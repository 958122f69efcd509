package cn.com.landania.mbank.cache;

import android.content.DialogInterface;

/**
 * Confirm-button listener: calls positiveClick when a callback was given, then dismisses the
 * dialog, so the dialog also closes when the callback is null.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
	final DialogCallback callback;

	PositiveClickListener(DialogCallback callBack) {
		super();
		this.callback = callBack;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.positiveClick();
		}
		dialog.dismiss();
	}
}
