/*
 * Cancel button of the city dialog. It only cancels the dialog, so a row ticked before cancelling
 * stays in displayMode.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

final class DialogCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final FilterClickListener filter;

	DialogCancelListener(FilterClickListener filter) {
		super();
		this.filter = filter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
