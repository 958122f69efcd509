/*
 * Loads the next page of ATM results on tap by raising pageNo and posting message 0x01 to a new
 * NodeQueryHandler2 on nodeThread.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.landania.mbank.AppLog;

final class LoadMoreClickListener implements View.OnClickListener
{
	final AtmQueryActivity	activity;

	LoadMoreClickListener(AtmQueryActivity atmQueryActivity)
	{
		activity = atmQueryActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// pageNo is raised before the query is posted so the worker reads the new page, and items
		// is not cleared, so earlier rows stay.
		activity.pageNo++;
		AppLog.debug(activity.className, "\u5728\u51fd\u6570onClick\u4e2d \u70b9\u51fb\u4e86\u52a0\u8f7d\u66f4\u591a\uff0c\u5f85\u67e5\u8be2\u7684pageNo\u4e3a:" + activity.pageNo);
		activity.showLoading();
		activity.queryWorker = new NodeQueryHandler2(activity, activity.nodeThread.getLooper());
		activity.queryWorker.sendEmptyMessage(0x01);
	}
}
