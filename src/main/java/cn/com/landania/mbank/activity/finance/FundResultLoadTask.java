package cn.com.landania.mbank.activity.finance;

/**
 * 加载新数据任务.
 */
final class FundResultLoadTask implements Runnable {
	final MBankFundQueryResultActivity activity;

	FundResultLoadTask(MBankFundQueryResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posted on the UI thread by onScrollStateChanged. The page is fetched on a new thread (no
	 * network on the UI thread); FundResultHandler's message 1 then shows the button again and
	 * redraws the list.
	 */
	@Override
	public final void run() {
		// 加载更多数据
		new Thread(new Runnable() {
			public void run() {
				MBankFundQueryResultActivity.loadNextPage(activity);
			}
		}).start();
	}
}
