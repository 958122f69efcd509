/*
 * Applies a second-level menu load on the UI thread. Message 1 reveals the list and refreshes it.
 * Message 2 hides the list, shows the empty view and a dialog. The loading indicator is dismissed
 * after every message.
 */
package cn.com.landania.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

final class Menu2Handler extends Handler {
	
	final ChargeStandardMenu2Activity activity;

	Menu2Handler(ChargeStandardMenu2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Success: the list layout and list become visible, and the empty view is hidden.
		case 1:
			activity.listLayout.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			AppLog.debug(activity.tag, activity.title + ",加载成功。");
			activity.adapter.notifyDataSetChanged();
			// Recomputes the list height after the refresh so that it reflects the new rows.
			ListViewUtil.setListViewHeight(activity.listView);

			break;
		// Failure: a null parse, no types or an exception in the load thread.
		case 2:
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			AppLog.debug(activity.tag, activity.title + ",加载失败。");
			DialogUtil.showMessage(activity.context, "查询不到数据。");
			break;
		default:
			break;
		}
		// Runs for every message code, so loading never stays on screen.
		activity.dismissLoading();
	}
}
