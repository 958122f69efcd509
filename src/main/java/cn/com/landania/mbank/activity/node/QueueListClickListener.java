/*
 * Opens the queue list screen through an intent action when tapped, with zero transition resources
 * so the switch has no animation.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.view.View;

final class QueueListClickListener implements View.OnClickListener
{
	final NodeServiceActivity	activity;

	QueueListClickListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent queueListIntent = new Intent();
		queueListIntent.setAction("cn.com.landania.mbank.xw.action.node.queryqueuelist");
		activity.startActivity(queueListIntent);
		activity.overridePendingTransition(0, 0);
	}
}
