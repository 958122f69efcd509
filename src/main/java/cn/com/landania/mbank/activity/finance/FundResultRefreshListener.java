package cn.com.landania.mbank.activity.finance;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 刷新监听器.并设置，点击后，进度条显示，按钮隐藏；
 */
final class FundResultRefreshListener implements View.OnClickListener {
	final MBankFundQueryResultActivity activity;

	FundResultRefreshListener(MBankFundQueryResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingBar.setVisibility(ProgressBar.VISIBLE);
		activity.moreButton.setVisibility(Button.GONE);
		// loadNextPage runs on a new thread; FundResultHandler's message 1 shows the button
		// again.
		new Thread(new FundResultRefreshTask(this)).start(); // 启动分离线程
	}
}
