/*
 * Applies a first-level menu load on the UI thread. Message 1 shows the list and refreshes the
 * adapter and the list height. Message 2 shows a dialog and the empty view. Every message ends by
 * dismissing the loading indicator.
 */
package cn.com.landania.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

final class StandardHandler extends Handler {
	final ChargeStandardView view;

	StandardHandler(ChargeStandardView view) {
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Success: the list layout is revealed, the empty view is hidden, and the list height is
		// recomputed after the refresh.
		case 1:
			view.listLayout.setVisibility(View.VISIBLE);
			view.emptyView.setVisibility(View.GONE);
			view.listView.setVisibility(View.VISIBLE);
			AppLog.debug(view.tag, view.title + ",加载成功。");
			view.adapter.notifyDataSetChanged();
			ListViewUtil.setListViewHeight(view.listView);
			break;
		// Failure: a dialog, then the empty view replaces the list.
		case 2:
			AppLog.debug(view.tag, view.title + ",加载失败。");
			DialogUtil.showMessage(view.context, "查询不到数据。");
			view.emptyView.setVisibility(View.VISIBLE);
			view.listView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Runs for any code, so the indicator shown by onCreate or refresh is always closed.
		view.dismissLoading();
	}
}
