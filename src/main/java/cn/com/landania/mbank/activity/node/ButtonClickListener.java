package cn.com.landania.mbank.activity.node;

import android.os.Message;
import android.view.View;

import cn.com.brinevik.mbank.util.LocationUtil;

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
			case 2131231466:
				activity.showNodeTypeDialog();
				break;
			case 2131231468:
				activity.openAreaSearch();
				break;
			case 2131231470:
				activity.showQueryModeDialog();
				break;
			// Refresh clears the list before querying. NodeQueryHandler appends results, so
			// without this the old entries would stay. A location lookup is requested before the
			// query is posted.
			case 2131231472:
				activity.nodeList.clear();
				activity.resetPageIndex();
				activity.showLoading();
				LocationUtil.getInstance(activity.getApplicationContext()).getLocationInfo();
				NodeQueryHandler nodeQueryHandler = new NodeQueryHandler(activity, activity.nodeType, activity.handlerThread.getLooper());
				Message msg = nodeQueryHandler.obtainMessage();
				if (msg != null)
					msg.sendToTarget();
				break;
			default:
				break;
		}
	}
}
