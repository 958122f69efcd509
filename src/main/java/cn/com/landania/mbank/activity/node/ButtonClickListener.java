/*
 * Routes taps on the node service screen by view id. Three rows open the type dialog, the area
 * search or the query-mode dialog, and the empty-list tip reruns the query for the current
 * nodeType.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Message;
import android.view.View;

import cn.com.brinevik.mbank.util.LocationUtil;

import cn.com.landania.mbank.R;
final class ButtonClickListener implements View.OnClickListener
{
	final NodeServiceActivity	activity;

	ButtonClickListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.nodeservice_query_layout:
				activity.showNodeTypeDialog();
				break;
			case R.id.nodeservice_area_layout:
				activity.openAreaSearch();
				break;
			case R.id.nodeservice_query_type_layout:
				activity.showQueryModeDialog();
				break;
			// The retry clears the list and the page index first, because NodeQueryHandler appends
			// its results to nodeList rather than replacing them.
			case R.id.node_list_empty_tips:
				activity.nodeList.clear();
				activity.resetPageIndex();
				activity.showLoading();
				// A location update is requested before the query, which then runs on
				// handlerThread through a new NodeQueryHandler built with the current nodeType.
				LocationUtil.getInstance(activity.getApplicationContext()).getLocationInfo();
				NodeQueryHandler nodeQueryHandler = new NodeQueryHandler(activity, activity.nodeType, activity.handlerThread.getLooper());
				Message msg = nodeQueryHandler.obtainMessage();
				// The message carries no data, because that handler's handleMessage performs the
				// whole fetch whatever it receives.
				if (msg != null)
					msg.sendToTarget();
				break;
			default:
				break;
		}
	}
}
