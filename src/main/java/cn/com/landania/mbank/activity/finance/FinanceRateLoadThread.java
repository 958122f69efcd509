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
		activity.fetchRateByCurrency(activity.currencyInfo);
		// Sends 4 if either list is null or empty, otherwise 3. Each row needs both a type and a
		// rate.
		if (activity.rateList == null || activity.rateList.size() <= 0
				|| activity.typeList == null || activity.typeList.size() <= 0) {
			activity.messageHandler.sendEmptyMessage(4);
		} else {
			activity.messageHandler.sendEmptyMessage(3);
		}
	}
}
