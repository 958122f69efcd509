package cn.com.landania.mbank.activity.finance;

import android.widget.Button;
import android.widget.ProgressBar;

import cn.com.brinevik.mbank.listview.ListViewUtil;

/**
 * 加载新数据任务.
 */
final class FundResultLoadTask implements Runnable {
	final MBankFundQueryResultActivity activity;

	FundResultLoadTask(MBankFundQueryResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * View updates follow processMoreClick in the same run, so this task must run on the UI
	 * thread.
	 */
	@Override
	public final void run() {
		// 加载更多数据
		activity.processMoreClick();

		// 更新数据
		activity.moreButton.setVisibility(Button.VISIBLE);
		activity.loadingBar.setVisibility(ProgressBar.GONE);
		activity.fundAdapter.notifyDataSetChanged(); // 强制动态加载时fundAdapter重新绑定所有数据
		ListViewUtil.setListViewHeight(activity.listView);
	}
}
