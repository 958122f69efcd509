/*
 * Handles a tap on one ATM query button of AtmQueryActivity by swapping the two buttons'
 * backgrounds, then either restarting a nearby search or opening an area-search screen. The nearby
 * path resets the shared search fields and clears the list. It then posts message 0x01 to a new
 * NodeQueryHandler2 bound to nodeThread's looper, so the fetch runs off the UI thread. The area
 * path instead starts a screen and waits for its answer under request code 101.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class AtmQueryClickListener implements View.OnClickListener
{
	final AtmQueryActivity	activity;

	AtmQueryClickListener(AtmQueryActivity atmQueryActivity)
	{
		activity = atmQueryActivity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.setViewBackgroundRes(activity.bankQueryButton, R.drawable.wangdian_lays);
		activity.setViewBackgroundRes(activity.nodeQueryButton, R.drawable.wangdian_lay);
		AppLog.debug(activity.className, "\u5728\u51fd\u6570onClick\u4e2d \u6c11\u751fatm\u67e5\u8be2\u6309\u94ae\u70b9\u51fb\u4e86");
		// queryType 为 4 时按区域查询
		if (activity.queryType != 4)
		{
			activity.searchRange = 5000;
			activity.queryType = 3;
			activity.atmType = 0;
			activity.resetSearch();
			activity.mode = 0;
			activity.titleBar.setTitle("\u6c11\u751fATM\u67e5\u8be2");
			activity.bankSwitchText.setText("5000M");
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showPagination();
			// The old rows are cleared and the adapter notified before loading, so the list shows
			// empty while the new query runs.
			activity.items.clear();
			activity.resultAdapter.notifyDataSetChanged();
			activity.showLoading();
			// A new handler is made on each click, all on the same nodeThread looper, so queued
			// queries run one after another on that thread.
			activity.queryWorker = new NodeQueryHandler2(activity, activity.nodeThread.getLooper());
			activity.queryWorker.sendEmptyMessage(0x01);
		}
		else
		{
			activity.atmType = 0;
			AppLog.debug(activity.className, "cmbc atm area search! \u542f\u52a8\u641c\u7d22\u9875\u9762");
			Intent intent = new Intent();
			// The area screen gets the current queryAddress and a title, and its answer comes back
			// through onActivityResult with request code 101.
			intent.putExtra("currentQueryArea", activity.queryAddress);
			intent.putExtra("title", "\u533a\u57df\u67e5\u627e/\u6c11\u751fATM");
			intent.setAction("cn.com.landania.mbank.xw.action.node.search");
			activity.startActivityForResult(intent, 101);
			activity.overridePendingTransition(0, 0);
		}
	}
}
