/*
 * Applies the search mode picked in the dialog when it is confirmed. queryType 0 to 3 set ranges
 * of 500, 1000, 2000 and 5000 with zooms 14, 13, 13 and 12. For those four, the list is cleared
 * and a fresh query is posted to the node thread, as message 2 for atmType 1 and as message 1 for
 * atmType 0. queryType 4 opens an area search screen for the current network, and a negative
 * queryType only dismisses the dialog.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
/**
 * 设置查询方式按钮监听
 */
final class SearchModeConfirmListener implements DialogInterface.OnClickListener {
	final AtmQueryActivity activity;

	SearchModeConfirmListener(AtmQueryActivity atmController) {
		activity = atmController;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppLog.log(activity.className, "atm网点查询方式对话框id:" + activity.queryType);
		// queryType must also index into the atm_search_mode array, or the lookup throws.
		if (activity.queryType >= 0) {
			String[] searchModes = activity.getResources().getStringArray(R.array.atm_search_mode);
			String type = searchModes[activity.queryType];
			activity.bankSwitchText.setText(type);

			AppLog.log(activity.className, "ATM网点查询方式对话框type:" + type);


			// Each branch reassigns queryType to the value it already holds.
			if (activity.queryType == 0) {
				activity.searchRange = 500;
				activity.zoomLevel = 14;
				activity.queryType = 0;
				activity.resetSearch();
				
			} else if (activity.queryType == 1) {
				activity.searchRange = 1000;
				activity.zoomLevel = 13;
				activity.queryType = 1;
				// 重新加载网点
				activity.resetSearch();
				
			} else if (activity.queryType == 2) {
				activity.searchRange = 2000;
				activity.zoomLevel = 13;
				activity.queryType = 2;
				// 重新加载网点
				activity.resetSearch();
				
			} else if (activity.queryType == 3) {
				activity.zoomLevel = 12;
				activity.searchRange = 5000;
				activity.queryType = 3;
				// 重新加载网点
				activity.resetSearch();
				
			} else if (activity.queryType == 4) {
				// Unlike 0 to 3, this case does not call resetSearch; the area screen is started
				// below instead.
				activity.queryType = 4;
			    activity.searchRange = 500;
			    activity.zoomLevel = 13;
			}
			// The load-more bar is hidden and pagination reset before any new query, so paging
			// starts over.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.resetPagination();

			if (activity.queryType == 4) {
				
				if (activity.atmType == 1) {// 如果当前切换到了银联网络
					AppLog.log(activity.className, "按区域查询 银联atm " + "启动搜索页面");
					Intent intent = new Intent();
					intent.setAction("cn.com.landania.mbank.xw.action.node.union_atm_search");
					// Request codes 100 for the union network and 101 for the other one let the
					// two returned results be told apart.
					activity.startActivityForResult(intent, 100);
					activity.overridePendingTransition(0, 0);
				} else if (activity.atmType == 0) {
					AppLog.log(activity.className,
							"cmbc atm area search! " + "启动搜索页面");
					Intent intent =new Intent();
					//当前地址
					intent.putExtra("currentQueryArea", activity.queryAddress);
					intent.putExtra("title", "区域查找/民生ATM");
					intent.setAction("cn.com.landania.mbank.xw.action.node.search");
                	activity.startActivityForResult(intent, 101);
					activity.overridePendingTransition(0, 0);
				}
			} else {
				AppLog.log(activity.className,
						"左框选择的是" + activity.queryType
								+ " 右选择的是" + activity.atmType + " cmbc是0");
				// 重新读取显示
				activity.titleBar.setTitle(activity.atmType == 0 ? "民生ATM查询"
						: "银联ATM查询");
				// Old rows are cleared before the query because the UI handler appends results
				// rather than replacing them.
				activity.items.clear();
				activity.resultAdapter.notifyDataSetChanged();

				if (activity.atmType == 1) {
					activity.showFilter();
					activity.setViewBackgroundRes(
							activity.bankQueryButton,
							R.drawable.wangdian_lay);
					activity.setViewBackgroundRes(
							activity.nodeQueryButton,
							R.drawable.wangdian_lays);
					activity.mode = 1;// 银联网点
					activity.showLoading();
					// Binding to the node thread's looper keeps the network fetch off the UI
					// thread; message 2 also has the map redrawn from the results.
					activity.queryWorker = new NodeQueryHandler2(
							activity, activity.nodeThread
									.getLooper());
					activity.queryWorker.sendEmptyMessage(2);
				} else if (activity.atmType == 0) {
					activity.showPagination();
					activity.setViewBackgroundRes(
							activity.bankQueryButton,
							R.drawable.wangdian_lays);
					activity.setViewBackgroundRes(
							activity.nodeQueryButton,
							R.drawable.wangdian_lay);
					activity.showLoading();
					activity.queryWorker = new NodeQueryHandler2(
							activity, activity.nodeThread
									.getLooper());
					activity.queryWorker.sendEmptyMessage(1);
					// Mode 0 makes the adapter hide the union icon and makes the item click pass
					// isUnionPayAtm as false.
					activity.mode = 0;// 民生网点模式
				}
			}
		}
		// Runs on every path, including a negative queryType.
		dialog.dismiss();
	}
}
