/*
 * Applies node query and map load results to the activity on the thread that created this handler.
 * Code 1 appends a page of nodes, refreshes the list, shows the load-more bar when there is more
 * than one page, and for arg1 2 starts marker drawing on the map thread. Codes 2 and 3 end a query
 * that returned no new data, and 5 and 6 report map success or failure. Every handled code ends by
 * dismissing the loading indicator.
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

/**
 * activity消息处理类
 */
final class AtmQueryHandler extends Handler {
	AtmQueryHandler(AtmQueryActivity atmController) {
		activity = atmController;
	}

	final AtmQueryActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		int totalPageCount = 0;
		switch (msg.what) {
		case 1:
			// The cast is unchecked, so msg.obj must be a list of the item type held in items;
			// appending rather than replacing lets pages build up.
			activity.items.addAll((List) msg.obj);
			// The MapLoadHandler is built after the append because its constructor fixes
			// markerCount from the current items size.
			if (msg.arg1 == 2) {
				activity.mapHelper = new MapLoadHandler(activity,
						activity.mapThread.getLooper());
				activity.mapHelper.sendEmptyMessage(1);
			}
			AppLog.log(activity.className,
					"mHandler中 数据加载成功、更新列表，当前nodes是"
							+ activity.items);
			activity.resultAdapter.notifyDataSetChanged();
			
			totalPageCount = activity.pagination.getTotalPageCount();
			AppLog.log(activity.className, "totalPageCount"+"： ---" + totalPageCount);
			
			// For example, a totalPageCount of 3 with the bar gone makes the bar visible, while 1
			// leaves it as it is.
			if (totalPageCount > 1
					&& activity.loadingLayout.getVisibility()== View.GONE) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
			}
			// 关闭进度条
			AppLog.log(activity.className, "退出mhanler 关闭进度条 ");
			activity.dismissLoading();
			break;
		case 2:
			AppLog.log(activity.className, "在mhandler中nodata处理 ");
			activity.resultAdapter.notifyDataSetChanged();
			totalPageCount = activity.pagination.getTotalCount();
			// "No data" shows when the total is 0 or differs from the loaded count; a total of 20
			// with 20 loaded instead hides a visible bar and toasts that all data is loaded.
			if (totalPageCount == 0 || totalPageCount != activity.items.size()){
				activity.loadingLayout.setVisibility(View.GONE);
				DialogUtil.showMessage(activity.activity, "没有查询到数据!");
			}else {
				if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
					activity.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(activity.activity, "数据已全部加载完!", Toast.LENGTH_SHORT).show();
				}
			}
				// 关闭进度条
			AppLog.log(activity.className, "退出mhanler 关闭进度条 ");	
			activity.dismissLoading();
			break;
		// 如果Exception
		case 3:
			// 关闭进度条
			AppLog.log(activity.className, "mhandler中 处理failed ");
			activity.resultAdapter.notifyDataSetChanged();
			
			// Unlike case 2, this total comes from the UserSession singleton, not from pagination.
			totalPageCount = UserSession.getInstance().getTotalCount();
			if (totalPageCount == 0 || totalPageCount != activity.items.size()){
				activity.loadingLayout.setVisibility(View.GONE);
				DialogUtil.showMessage(activity.activity, "没有查询到数据!");
			}else {
				if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
					activity.loadingLayout.setVisibility(View.GONE);
					Toast.makeText(activity.activity, "数据已全部加载完!", Toast.LENGTH_SHORT).show();
				}
			}
			AppLog.log(activity.className, "退出mhanler 关闭进度条 ");
			activity.dismissLoading();
			break;
		case 5:
			// 关闭进度条
			AppLog.log(activity.className, "在函数mhandler中处理地图加载成功的msg ");
			activity.dismissLoading();
			break;
		case 6:
			AppLog.log(activity.className, "在函数mhandler中处理地图加载失败的msg ");
			activity.dismissLoading();
			break;
		}
	}
}
