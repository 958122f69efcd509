/*
 * Dialog button handler that first dismisses the dialog and then calls onDialogConfirmed on the
 * activity it was constructed with.
 */
package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;

import cn.com.landania.mbank.activity.YTActivity;

final class DismissAndRunListener implements android.content.DialogInterface.OnClickListener {

	final YTActivity activity;

	DismissAndRunListener(YTActivity yTActivity) {
		activity = yTActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onDialogConfirmed();
	}

}
