package cn.com.landania.mbank.activity.finance;

/**
 * 获取利率线程.
 */
final class FinanceRateLoadThread extends Thread {
	final FinanceSaveRateActivity activity;

	FinanceRateLoadThread(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The fetch sends 4 itself when it finds no rates; 3 follows only when it found them. Its
		// own result is asked, since the fields take the new lists later, on the UI thread.
		if (activity.fetchRateByCurrency(activity.currencyInfo)) {
			activity.messageHandler.sendEmptyMessage(3);
		}
	}
}
