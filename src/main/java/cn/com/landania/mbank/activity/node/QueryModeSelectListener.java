/*
 * Records the tapped item index as queryMode without acting on it, and QueryModeDialogListener
 * reads that value when the dialog is confirmed.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class QueryModeSelectListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	QueryModeSelectListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.queryMode = which;
	}
}
