/*
 * Applies the query mode chosen in its dialog on confirm, reading queryMode, which
 * QueryModeSelectListener writes as items are tapped. Mode 0 sets searchMode "0", shows the nearby
 * views and starts a NodeQueryHandler query at once. Mode 1 sets searchMode "1", shows the area
 * views and opens the area search without querying.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class QueryModeDialogListener implements DialogInterface.OnClickListener
{
	final NodeServiceActivity	activity;

	QueryModeDialogListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		AppLog.debug(activity.tag, "\u7f51\u70b9\u67e5\u8be2\u65b9\u5f0f\u5bf9\u8bdd\u6846id:" + activity.queryMode);
		// A negative queryMode skips everything except dismissing the dialog.
		if (activity.queryMode >= 0)
		{
			// queryMode indexes node_query_mode, so it must be within that array; a value other
			// than 0 or 1 only changes the label.
			String type = activity.getResources().getStringArray(R.array.node_query_mode)[activity.queryMode];
			activity.queryTypeView.setText(type);
			AppLog.debug(activity.tag, "\u7f51\u70b9\u67e5\u8be2\u65b9\u5f0f\u5bf9\u8bdd\u6846type:" + type);
			if (0 == activity.queryMode)
			{
				activity.resetQuery();
				// "0" is the value NodeListAdapter tests to show distances and
				// NodeItemClickListener turns into area "false".
				activity.searchMode = "0";
				activity.showNearbyViews();
				activity.showLoading();
				NodeQueryHandler nodeQueryHandler = new NodeQueryHandler(activity, activity.nodeType, activity.handlerThread.getLooper());
				Message msg = nodeQueryHandler.obtainMessage();
				msg.sendToTarget();
			}
			else if (1 == activity.queryMode)
			{
				activity.resetQuery();
				activity.searchMode = "1";
				activity.showAreaViews();
				activity.openAreaSearch();
			}
		}
		dialog.dismiss();
	}
}
