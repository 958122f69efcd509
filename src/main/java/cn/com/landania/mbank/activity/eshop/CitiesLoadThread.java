/*
 * Fetches the merchant city list on a background thread and reports the result to the activity's
 * cityListHandler. The parsed list is stored in the shared cityBeans field before the message is
 * sent. Message 1 means at least one city was parsed. Message 2 covers a null list, an empty list
 * or any exception.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.ContentLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class CitiesLoadThread extends Thread {
	final EshopMerchantListActivity activity;

	CitiesLoadThread(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String url = UrlManager.buildServerUrl("ESHOP_CITIES_URL");
			// The URL template carries an @mobileMac placeholder, which is filled here with the
			// cached device id.
			url = url.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			AppLog.i(activity.logTag, (new StringBuilder("请求的url:")).append(url)
					.toString());
			String cityXml = ContentLoader.requestContent(url);
			activity.cityBeans = XmlParser.parseMerchCityList(cityXml);
			// A null parse result and an empty list are both treated as failure, so each sends
			// message 2 and logs an error.
			if (activity.cityBeans == null) {
				activity.cityListHandler.sendEmptyMessage(2);
				AppLog.e(activity.logTag, "加载资费标准数据失败!");
			} else if (activity.cityBeans != null && activity.cityBeans.size() > 0)
				activity.cityListHandler.sendEmptyMessage(1);
			else {
				activity.cityListHandler.sendEmptyMessage(2);
				AppLog.e(activity.logTag, "加载资费标准数据失败!");
			}
		} catch (Exception exception) {
			// Any exception from the URL build, the request or the parse also ends in message 2.
			activity.cityListHandler.sendEmptyMessage(2);
			AppLog.i(activity.logTag, "加载失败。", exception);
		}
	}
}
