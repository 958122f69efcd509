/*
 * Updates the branch list from message codes 1, 2 and 3 on the thread whose looper it was created
 * on. Code 1 appends the delivered rows and shows the load-more layout when more than one page
 * exists. Codes 2 and 3 compare a total count with the list size to choose between an all-loaded
 * toast and a no-data message. Each of these codes ends by dismissing the loading indicator.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ResultMessageHandler extends Handler
{
	final NodeServiceActivity	activity;

	ResultMessageHandler(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int count;
		switch (msg.what)
		{
			case 1:
				// msg.obj must be a List, and its rows go after the existing ones, which is how
				// later pages accumulate.
				activity.nodeList.addAll((List) msg.obj);
				activity.nodeAdapter.notifyDataSetChanged();
				count = activity.pageInfo.getTotalPageCount();
				AppLog.debug(activity.tag, "totalPageCount\uff1a ---" + count);
				// Example: totalPageCount 3 with the layout hidden makes it visible, while a count
				// of 1 leaves it as it was.
				if (count > 1 && activity.loadingLayout.getVisibility() == View.GONE)
					activity.loadingLayout.setVisibility(View.VISIBLE);
				NodeServiceActivity.dismissLoading();
				break;
			case 2:
				activity.nodeAdapter.notifyDataSetChanged();
				count = activity.pageInfo.getTotalCount();
				// Example: totalCount 20 with 20 rows loaded hides a visible load-more layout with
				// a toast, while 20 against 15 hides it and shows the no-data message.
				if (count == activity.nodeList.size())
				{
					if (activity.loadingLayout.getVisibility() == View.VISIBLE)
					{
						activity.loadingLayout.setVisibility(View.GONE);
						Toast.makeText(activity.instance, "\u6570\u636e\u5df2\u5168\u90e8\u52a0\u8f7d\u5b8c!", Toast.LENGTH_SHORT).show();
					}
					else if (activity.nodeList.size() == 0)
						DialogUtil.showMessage(activity.instance, "\u6ca1\u6709\u67e5\u8be2\u5230\u6570\u636e!");
				}
				else
				{
					activity.loadingLayout.setVisibility(View.GONE);
					DialogUtil.showMessage(activity.instance, "\u6ca1\u6709\u67e5\u8be2\u5230\u6570\u636e!");
				}
				NodeServiceActivity.dismissLoading();
				break;
			case 3:
				activity.nodeAdapter.notifyDataSetChanged();
				// Unlike code 2, this compares against the total kept in UserSession rather than
				// in pageInfo.
				count = UserSession.getInstance().getTotalCount();
				if (count == activity.nodeList.size())
				{
					if (activity.loadingLayout.getVisibility() == View.VISIBLE)
					{
						activity.loadingLayout.setVisibility(View.GONE);
						Toast.makeText(activity.instance, "\u6570\u636e\u5df2\u5168\u90e8\u52a0\u8f7d\u5b8c!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					activity.loadingLayout.setVisibility(View.GONE);
					DialogUtil.showMessage(activity.instance, "\u6ca1\u6709\u67e5\u8be2\u5230\u6570\u636e!");
				}
				NodeServiceActivity.dismissLoading();
				break;
			default:
				break;
		}
	}
}
