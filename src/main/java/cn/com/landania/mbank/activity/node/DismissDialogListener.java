/*
 * Dialog button listener that closes the dialog and does nothing else to the activity or its query
 * state.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	DismissDialogListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
