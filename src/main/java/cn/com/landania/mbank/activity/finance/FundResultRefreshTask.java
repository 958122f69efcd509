/*
 * Body of the refresh listener's worker thread: it loads the next result page for the listener's
 * activity.
 */
package cn.com.landania.mbank.activity.finance;

final class FundResultRefreshTask implements Runnable {
	final FundResultRefreshListener listener;

	FundResultRefreshTask(FundResultRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		MBankFundQueryResultActivity.loadNextPage(listener.activity);
	}
}
