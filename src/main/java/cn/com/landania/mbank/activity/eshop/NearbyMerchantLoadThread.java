package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.xml.ContentLoader;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

/**
 * Searches merchants around the device position within distanceRange, 8 per page.
 */
final class NearbyMerchantLoadThread extends Thread {
	final EshopMerchantListActivity activity;

	NearbyMerchantLoadThread(EshopMerchantListActivity eshopmerchantlistactivity) {
		super();
		activity = eshopmerchantlistactivity;
	}

	@Override
	public final void run() {
		android.content.Context context = activity.getApplicationContext();
		LocationInfo locationinfo = LocationUtil.getInstance(context)
				.getLocationInfo();
		activity.latitude = (float) locationinfo.getLongitude();
		activity.longitude = (float) locationinfo.getLatitude();
		AppLog.d(activity.logTag,
				(new StringBuilder(" jingweidu:")).append(activity.latitude)
						.append("  ").append(activity.longitude).toString());
		// A value of exactly 0 counts as no position; listHandler gets 2 and no request is made.
		if (activity.latitude == 0.0D)
			activity.listHandler.sendEmptyMessage(2);
		else {
			String s = UrlManager
					.buildServerUrl("ESHOP_MERCHANT_jingwei_URL");
			s = s.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			// String.replace rejects null, so pageNumber's text, distanceRange, merchantTypeCode
			// and type2 must all be non-null here.
			s = s.replace("@pageNo",
					String.valueOf(activity.pageNumber));
			s = s.replace("@pageSize", "8");
			s = s.replace("@range", activity.distanceRange);
			s = s.replace("@merchType", activity.merchantTypeCode);
			s = s.replace("@Type2", activity.subTypeId);
			s = s.replace("@posX",
					String.valueOf(activity.latitude));
			s = s.replace("@posY",
					String.valueOf(activity.longitude));
			AppLog.i(activity.logTag, (new StringBuilder("==按照距离查找商户的请求url:")).append(s).toString());
			String s1 = ContentLoader.requestContent(s);
			// A null or empty body is reported as 2 before parsing.
			if (s1 == null || s1.equals("")) {
				activity.merchantHandler.sendEmptyMessage(2);
				return;
			}
			activity.merchantBeans = XmlParser.parseShopList(s1);
			String s2 = ConfigBean.getPrimaryConfig();
			// A primary config of "0" is checked before the parse result and sends 3 even when
			// beans were parsed.
			if (s2.equals("0"))
				activity.merchantHandler.sendEmptyMessage(3);
			else if (activity.merchantBeans == null)
				activity.merchantHandler.sendEmptyMessage(2);
			else
				activity.merchantHandler.sendEmptyMessage(1);
		}
	}
}
