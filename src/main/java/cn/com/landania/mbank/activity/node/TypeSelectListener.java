/*
 * Stores the tapped item index in nodeType without querying, and NodeTypeDialogListener applies it
 * when the dialog's confirm button is pressed.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class TypeSelectListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	TypeSelectListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		//如果修改了网点类型,则点击确定按钮时加载新数据
		activity.nodeType = which;
	}
}
