package cn.com.landania.mbank.activity.eshop;

import java.net.URLEncoder;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.ContentLoader;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

/**
 * Paged merchant query, 8 per page, by city, name and type.
 */
final class MerchantQueryThread extends Thread {
	final EshopMerchantListActivity activity;
	String city;
	String merchName;
	String merchType;
	String pageNo;
	String type2;

	/**
	 * i is the page number, s the city, s1 the name, s2 the type and s3 type2. None may be null,
	 * since String.replace rejects null.
	 */
	public MerchantQueryThread(
			EshopMerchantListActivity eshopmerchantlistactivity, int i, String s,
			String s1, String s2, String s3) {
		super();
		activity = eshopmerchantlistactivity;
		pageNo = (new StringBuilder()).append(i).toString();
		city = s;
		merchName = s1;
		merchType = s2;
		type2 = s3;
	}

	@Override
	public final void run() {
		try {
			String s = UrlManager.buildServerUrl("ESHOP_MERCHANT_URL");
			s = s.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			s = s.replace("@pageNo", pageNo);
			s = s.replace("@pageSize", "8");
			s = s.replace("@city", URLEncoder.encode(city, "UTF-8"));
			s = s.replace("@merchName", URLEncoder.encode(merchName, "UTF-8"));
			s = s.replace("@merchType", URLEncoder.encode(merchType, "UTF-8"));
			s = s.replace("@Type2", URLEncoder.encode(type2, "UTF-8"));
			// In QUERY mode the URL built above is replaced by the search URL, which uses only
			// device id, page and name.
			if ("QUERY".equals(activity.whereFlag)) {
				s = UrlManager.buildServerUrl("ESHOP_MERCHANT_search");
				s = s.replace(
						"@mobileMac",
						AndroidUtil.getCachedDeviceId(activity.context
								.getApplicationContext()));
				s = s.replace("@pageNo", pageNo);
				s = s.replace("@pageSize", "8");
				s = s.replace("@merchName", URLEncoder.encode(merchName, "UTF-8"));
			}
			AppLog.i(activity.logTag, (new StringBuilder("1请求的url:")).append(s)
					.toString());
			String s1 = ContentLoader.requestContent(s);
			// An empty response sends 2, and a null one reaches the catch below, which also sends
			// 2.
			if (s1.equals("")) {
				activity.merchantHandler.sendEmptyMessage(2);
			} else {
				activity.merchantBeans = XmlParser.parseShopList(s1);
				String s2 = ConfigBean.getPrimaryConfig();
				AppLog.d(activity.logTag, (new StringBuilder("status:"))
						.append(s2).toString());
				// A primary config of "0" takes priority over the parse result and sends 3.
				if (s2.equals("0"))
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
