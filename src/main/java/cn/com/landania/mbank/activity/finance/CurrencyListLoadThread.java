/*
 * Runs off the UI thread. It fills the currency URL with the cached device id, fetches the XML and
 * parses it into the activity's currencyCodes, and adds each entry's display name to currencyList.
 * It then fetches rates for currency "01". Results reach the UI only through messageHandler:
 * message 1 on success, message 2 when the parsed list is null or empty.
 */
package cn.com.landania.mbank.activity.finance;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.TripleStringBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

/**
 * 获取币种线程.
 */
final class CurrencyListLoadThread extends Thread {
	final FinanceSaveRateActivity activity;

	CurrencyListLoadThread(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String requestUrl = UrlManager.buildServerUrl("SERVER_SAVE_CCY_CODE_RATE_URL").replace("@mobileMac", AndroidUtil.getCachedDeviceId(this.activity.context.getApplicationContext()));
		AppLog.info(this.activity.logTag, "存款利率-获取所有的币种号和利率1请求的url:" + requestUrl);
		String rsp = XmlClient.fetchXml(requestUrl);
		AppLog.info(this.activity.logTag, "存款利率-获取所有的币种号和利率2返回的报文:" + rsp);
		this.activity.currencyCodes = XmlParser.parseCurrencyList(rsp);
		AppLog.info(this.activity.logTag, "存款利率-获取所有的币种号和利率3返回的currencies:" + String.valueOf(this.activity.currencyCodes));
		if (this.activity.currencyCodes != null && this.activity.currencyCodes.size() > 0) {
			// index counts every entry, so selectedIndex matches the spinner position; e.g. "01"
			// as the third entry gives 2. If several entries carry "01", the last one wins.
			int index = 0;
			for (Object item : this.activity.currencyCodes) {
				TripleStringBean currency = (TripleStringBean) item;
				if ("01".equals(currency.firstValue)) {
					this.activity.selectedIndex = index;
					// Shown by message 1 on the UI thread.
					this.activity.currencyInfo.secondValue = currency.secondValue;
				}
				index++;
				this.activity.currencyList.add(currency.thirdValue);
			}

			AppLog.info(this.activity.logTag, "存款利率-获取所有的币种号和利率" + String.valueOf(this.activity.currencyList));
			// currencyInfo gets code "01" even if no entry had it.
			this.activity.currencyInfo.firstValue = "01";
			this.activity.fetchRateByCurrency(this.activity.currencyInfo);
			this.activity.messageHandler.sendEmptyMessage(1);
		} else {
			AppLog.error(this.activity.logTag, "存款利率-" + "获取所有的币种号和利率" + "4,加载失败!");
			this.activity.messageHandler.sendEmptyMessage(2);
		}

	}
}
