/*
 * Dialog button handler that dismisses the dialog and then sets the static YTActivity.dialogState
 * back to 0.
 */
package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;

import cn.com.landania.mbank.activity.YTActivity;

final class ResetDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		YTActivity.dialogState = 0;
	}
}
