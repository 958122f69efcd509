/*
 * Handles a tap on the second ATM query button, with the two backgrounds swapped relative to
 * AtmQueryActivity's other button. Outside area mode it clears items, sets mode and atmType to 1
 * and posts 0x02 to a new NodeQueryHandler2 on nodeThread. In area mode it opens a search screen
 * whose answer returns under request code 1.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class UnionQueryClickListener implements View.OnClickListener
{
	final AtmQueryActivity	activity;

	UnionQueryClickListener(AtmQueryActivity atmQueryActivity)
	{
		activity = atmQueryActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.setViewBackgroundRes(activity.bankQueryButton, R.drawable.wangdian_lay);
		activity.setViewBackgroundRes(activity.nodeQueryButton, R.drawable.wangdian_lays);
		AppLog.debug(activity.className, "\u5728\u94f6\u8054btn onClick\u4e2d");
		// queryType 为 4 时按区域查询
		if (activity.queryType != 4)
		{
			activity.titleBar.setTitle("\u94f6\u8054ATM\u67e5\u8be2");
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showFilter();
			activity.resetSearch();
			activity.items.clear();
			activity.showLoading();
			activity.mode = 1;
			activity.atmType = 1;
			activity.queryWorker = new NodeQueryHandler2(activity, activity.nodeThread.getLooper());
			activity.queryWorker.sendEmptyMessage(0x02);
		}
		else if (activity.queryType == 4)
		{
			activity.atmType = 1;
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.node.union_atm_search");
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(0, 0);
			AppLog.debug(activity.className, "\u6309\u533a\u57df\u67e5\u8be2\uff0c\u94f6\u8054atm\u7f51\u70b9");
		}
	}
}
