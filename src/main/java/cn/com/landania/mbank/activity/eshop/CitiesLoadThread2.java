/*
 * Loads the merchant city list on a background thread. It builds the cities URL with the id from
 * AndroidUtil.getCachedDeviceId, fetches and parses the XML into cityBeans, and posts to
 * cityHandler: code 1 for a non-empty list, code 2 otherwise.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;

final class CitiesLoadThread2 extends Thread {

	final EShopeMerchantActivity activity;

	CitiesLoadThread2(EShopeMerchantActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			String urlTemplate = UrlManager.buildServerUrl("ESHOP_CITIES_URL");
			String mobileMac = AndroidUtil.getCachedDeviceId(this.activity.hostActivity.getApplicationContext());
			String merchantUrl = urlTemplate.replace("@mobileMac", mobileMac);
			AppLog.info(this.activity.logTag, "请求的url:" + merchantUrl);
			String cityXml = XmlHttpClient.fetch(merchantUrl);
			// cityBeans is written on this worker thread before any message is posted, so the
			// handler can read it when code 1 arrives.
			this.activity.cityBeans = cn.com.brinevik.mbank.xml.bean.XmlParser.parseMerchCityList(cityXml);
			if (activity.cityBeans == null) {
				activity.cityHandler.sendEmptyMessage(2);
				AppLog.error(activity.logTag, "加载资费标准数据失败!");
			} else if (activity.cityBeans != null && activity.cityBeans.size() > 0) {
				activity.cityHandler.sendEmptyMessage(1);
			} else {
				activity.cityHandler.sendEmptyMessage(2);
				AppLog.error(activity.logTag, "加载资费标准数据失败!");
			}
		} catch (Exception e) {
			// Exceptions from URL building, fetching or parsing are reported as code 2, the same
			// code as a null or empty list, plus a log entry.
			activity.cityHandler.sendEmptyMessage(2);
			AppLog.exception(activity.logTag, "加载失败。", e);
		}

	}
}
