/*
 * Runs one paged merchant query off the UI thread. The constructor fixes the page and filter
 * strings. run fills the ESHOP_MERCHANT_URL template with them, or swaps in the search template,
 * which takes only the name, when whereFlag is QUERY. The XML reply is parsed into merchantBeans.
 * merchantHandler then gets message 3 when the primary config is "0", message 2 for an empty
 * reply, a null parse or any exception, and message 1 otherwise.
 */
package cn.com.landania.mbank.activity.eshop;

import java.net.URLEncoder;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.ContentLoader;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class MerchantQueryThread extends Thread {
	final EshopMerchantListActivity activity;
	String city;
	String merchName;
	String merchType;
	String pageNo;
	String type2;

	/**
	 * page is the page number, then the city, the name, the type and type2. None may be null,
	 * since String.replace rejects null.
	 */
	public MerchantQueryThread(
			EshopMerchantListActivity activity, int page, String city,
			String merchName, String merchType, String type2) {
		super();
		this.activity = activity;
		// The page number is kept as its decimal string, ready to drop into the URL.
		pageNo = (new StringBuilder()).append(page).toString();
		this.city = city;
		this.merchName = merchName;
		this.merchType = merchType;
		this.type2 = type2;
	}

	@Override
	public final void run() {
		try {
			String url = UrlManager.buildServerUrl("ESHOP_MERCHANT_URL");
			url = url.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			url = url.replace("@pageNo", pageNo);
			// Page size is fixed at 8 in both templates.
			url = url.replace("@pageSize", "8");
			// Filter values are URL-encoded as UTF-8, so, for example, a space becomes "+".
			url = url.replace("@city", URLEncoder.encode(city, "UTF-8"));
			url = url.replace("@merchName", URLEncoder.encode(merchName, "UTF-8"));
			url = url.replace("@merchType", URLEncoder.encode(merchType, "UTF-8"));
			url = url.replace("@Type2", URLEncoder.encode(type2, "UTF-8"));
			// whereFlag is read when the thread runs, not when it is built. For QUERY, the URL
			// filled above is discarded and rebuilt from the search template.
			if ("QUERY".equals(activity.whereFlag)) {
				url = UrlManager.buildServerUrl("ESHOP_MERCHANT_search");
				url = url.replace(
						"@mobileMac",
						AndroidUtil.getCachedDeviceId(activity.context
								.getApplicationContext()));
				url = url.replace("@pageNo", pageNo);
				url = url.replace("@pageSize", "8");
				url = url.replace("@merchName", URLEncoder.encode(merchName, "UTF-8"));
			}
			AppLog.i(activity.logTag, (new StringBuilder("1请求的url:")).append(url)
					.toString());
			String responseXml = ContentLoader.requestContent(url);
			// A null reply makes equals throw, and the catch turns that into message 2.
			if (responseXml.equals("")) {
				activity.merchantHandler.sendEmptyMessage(2);
			} else {
				activity.merchantBeans = XmlParser.parseShopList(responseXml);
				String primaryConfig = ConfigBean.getPrimaryConfig();
				AppLog.d(activity.logTag, (new StringBuilder("status:"))
						.append(primaryConfig).toString());
				// The "0" check comes before the parse-result check, so it yields message 3 even
				// when merchantBeans is non-null.
				if (primaryConfig.equals("0"))
					activity.merchantHandler.sendEmptyMessage(3);
				else if (activity.merchantBeans == null)
					activity.merchantHandler.sendEmptyMessage(2);
				else
					activity.merchantHandler.sendEmptyMessage(1);
			}
		} catch (Exception exception) {
			activity.merchantHandler.sendEmptyMessage(2);
		}
	}
}
