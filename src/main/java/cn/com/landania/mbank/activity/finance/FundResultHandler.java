/*
 * Updates the fund result list on the UI thread after a page load. Message 1 shows the more button
 * again, hides the progress bar and redraws the list. Message 2 removes the footer when no data
 * came back.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.listview.ListViewUtil;

/**
 * 基金查询结果消息处理器.
 */
final class FundResultHandler extends Handler {
	final MBankFundQueryResultActivity activity;

	FundResultHandler(MBankFundQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.moreButton.setVisibility(Button.VISIBLE);
			activity.loadingBar.setVisibility(ProgressBar.GONE);
			// The adapter reads the activity's lists directly, so rows appended by the load only
			// appear after this call.
			activity.fundAdapter.notifyDataSetChanged(); // 强制动态加载时fundAdapter重新绑定所有数据
															// 必须有。
			ListViewUtil.setListViewHeight(activity.listView);
			break;
		case 2:
			AppLog.debug(activity.logTag, activity.fundTitle
					+ "没查到数据.");
			activity.listView.removeFooterView(activity.footerView); // 没有查询到数据，隐藏底部指示器
			ListViewUtil.setListViewHeight(activity.listView);
			break;
		default:
			break;
		}
	}
}
