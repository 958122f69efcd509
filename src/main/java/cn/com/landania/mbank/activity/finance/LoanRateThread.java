/*
 * Background thread that fills in the loan-rate URL, fetches and parses the XML, stores the result
 * in the activity's rateInfo, and then sends 1 when parsing produced a bean or 2 when it returned
 * null.
 */
package cn.com.landania.mbank.activity.finance;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

public final class LoanRateThread extends Thread {
	public LoanRateThread(final FinanceLoanRateActivity activity) {
		super();
		this.activity = activity;
	}

	private final FinanceLoanRateActivity activity;

	@Override
	public final void run() {

		String urlString = UrlManager
				.buildServerUrl("SERVER_LOAN_RATE_URL");

		// 替换设备标识
		String phone = AndroidUtil.getCachedDeviceId(this.activity.context
				.getApplicationContext());
		// Every @pageSize is replaced but only the first @pageNo, and page 1 is always requested.
		urlString = urlString.replace("@mobileMac", phone);

		// 加载数据条数
		urlString = urlString.replaceAll("@pageSize",
				FinanceLoanRateActivity.pageSize);
		// 页码
		urlString = urlString.replaceFirst("@pageNo", "1");

		AppLog.debug(this.activity.logTag, "贷款利率请求的url:" + urlString);
		String xmlText = XmlClient.request(urlString);

		AppLog.debug(this.activity.logTag, "贷款利率返回的报文:" + xmlText);

		// rateInfo is written before the message is sent, so the handler sees the new value.
		this.activity.rateInfo = XmlParser.parseRateList(xmlText);
		if (this.activity.rateInfo == null) {
			this.activity.handler.sendEmptyMessage(2);
		} else {
			AppLog.debug(this.activity.logTag, "贷款利率" + this.activity.rateInfo);
			this.activity.handler.sendEmptyMessage(1);
		}
	}
}
