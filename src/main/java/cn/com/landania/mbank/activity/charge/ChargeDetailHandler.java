/*
 * Applies the result of a charge detail load on the UI thread. Message 1 shows the list, refreshes
 * the adapter and expands every group. Message 2 shows the empty view and a dialog. Every message,
 * including unknown codes, ends by dismissing the loading indicator.
 */
package cn.com.landania.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ChargeDetailHandler extends Handler {
	final ChargeDetailView detailView;

	ChargeDetailHandler(ChargeDetailView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Success: the adapter is refreshed before expanding, so the group count matches the
		// entries just added.
		case 1:
			detailView.emptyView.setVisibility(View.GONE);
			detailView.listView.setVisibility(View.VISIBLE);
			AppLog.debug(detailView.tag, detailView.title + ",加载成功。");
			detailView.expandableAdapter.notifyDataSetChanged();
			
			// Expanding happens here because groups added after the adapter was set start
			// collapsed.
			int count = detailView.expandableAdapter.getGroupCount();
			for (int i = 0; i < count; i++){  
				detailView.listView.expandGroup(i);  
	        } 
			
			break;
		// Failure comes from a null parse, an empty type list or an exception in the load thread.
		case 2:
			detailView.emptyView.setVisibility(View.VISIBLE);
			detailView.listView.setVisibility(View.GONE);
			AppLog.debug(detailView.tag, detailView.title + ",加载失败。");
			DialogUtil.showMessage(this.detailView.context, "查询不到数据。");
			break;
		default:
			break;
		}
		// Runs after either branch, so the loading indicator closes even for an unknown code.
		detailView.dismissLoading();
	}
}
