/*
 * Loads merchants near the device position on a background thread. It copies the current location
 * into the activity's shared latitude and longitude fields. It then fills the distance-search
 * template with the page, range, type codes and coordinates, and parses the XML reply into
 * merchantBeans. A zero latitude field goes to listHandler as message 2. Otherwise merchantHandler
 * gets 3 when the primary config is "0", 2 for an empty reply or null parse, and 1 on success.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.xml.ContentLoader;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class NearbyMerchantLoadThread extends Thread {
	final EshopMerchantListActivity activity;

	NearbyMerchantLoadThread(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		android.content.Context context = activity.getApplicationContext();
		LocationInfo locationInfo = LocationUtil.getInstance(context)
				.getLocationInfo();
		// The latitude field holds getLongitude() and the longitude field holds getLatitude().
		// @posX is filled from the first and @posY from the second.
		activity.latitude = (float) locationInfo.getLongitude();
		activity.longitude = (float) locationInfo.getLatitude();
		AppLog.d(activity.logTag,
				(new StringBuilder(" jingweidu:")).append(activity.latitude)
						.append("  ").append(activity.longitude).toString());
		// Only the field holding getLongitude() is compared with 0.0. This failure is reported to
		// listHandler, not merchantHandler.
		if (activity.latitude == 0.0D)
			activity.listHandler.sendEmptyMessage(2);
		else {
			String url = UrlManager
					.buildServerUrl("ESHOP_MERCHANT_jingwei_URL");
			url = url.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			url = url.replace("@pageNo",
					String.valueOf(activity.pageNumber));
			url = url.replace("@pageSize", "8");
			// distanceRange, merchantTypeCode and subTypeId must be non-null, since String.replace
			// rejects null. Unlike in MerchantQueryThread, they are inserted without URL encoding.
			url = url.replace("@range", activity.distanceRange);
			url = url.replace("@merchType", activity.merchantTypeCode);
			url = url.replace("@Type2", activity.subTypeId);
			url = url.replace("@posX",
					String.valueOf(activity.latitude));
			url = url.replace("@posY",
					String.valueOf(activity.longitude));
			AppLog.i(activity.logTag, (new StringBuilder("==按照距离查找商户的请求url:")).append(url).toString());
			String responseXml = ContentLoader.requestContent(url);
			// Both a null and an empty reply send message 2 and stop before parsing.
			if (responseXml == null || responseXml.equals("")) {
				activity.merchantHandler.sendEmptyMessage(2);
				return;
			}
			activity.merchantBeans = XmlParser.parseShopList(responseXml);
			String primaryConfig = ConfigBean.getPrimaryConfig();
			// The "0" check comes before the parse-result check, so it yields message 3 even when
			// merchantBeans is non-null.
			if (primaryConfig.equals("0"))
				activity.merchantHandler.sendEmptyMessage(3);
			else if (activity.merchantBeans == null)
				activity.merchantHandler.sendEmptyMessage(2);
			else
				activity.merchantHandler.sendEmptyMessage(1);
		}
	}
}
