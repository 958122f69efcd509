/*
 * Applies the node type chosen in the type dialog when its confirm button is pressed. Type 1
 * resets nodeType to 0 and opens a map screen by action. Then any non-negative type other than 1,
 * including that reset 0, sets the title from the node_type array and starts a fresh
 * NodeQueryHandler query.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class NodeTypeDialogListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	NodeTypeDialogListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AppLog.debug(activity.tag, "\u7f51\u70b9\u7c7b\u578b\u5bf9\u8bdd\u6846id:" + activity.nodeType);
		//如果修改了网点类型,则点击确定按钮时加载新数据
		if (activity.nodeType == 1)
		{
			activity.nodeType = 0;
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.atmwebmap.activity");
			activity.startActivity(intent);
		}
		// This test also runs after the branch above: picking 1 leaves nodeType at 0, so the list
		// reloads as type 0 while the map screen opens.
		if (activity.nodeType >= 0 && activity.nodeType != 1)
		{
			// nodeType indexes node_type directly, so it must be below that array's length.
			String type = activity.getResources().getStringArray(R.array.node_type)[activity.nodeType];
			activity.titleView.setText(type);
			AppLog.debug(activity.tag, "\u7f51\u70b9\u7c7b\u578b\u5bf9\u8bdd\u6846type:" + type);
			// resetQuery runs before the new handler is posted, since the handler appends its rows
			// to whatever the list holds.
			activity.resetQuery();
			activity.showLoading();
			NodeQueryHandler nodeQueryHandler = new NodeQueryHandler(activity, activity.nodeType, activity.handlerThread.getLooper());
			Message msg = nodeQueryHandler.obtainMessage();
			msg.sendToTarget();
		}
		dialog.dismiss();
	}
}
