/*
 * Dialog button listener that only dismisses the dialog; it resets no activity state, so a
 * nodeType or queryMode already picked stays set.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	CancelDialogListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
