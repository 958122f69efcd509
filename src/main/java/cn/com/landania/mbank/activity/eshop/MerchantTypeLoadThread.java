/*
 * Loads the merchant type tree on a background thread. It fetches the types XML with the device id
 * in the URL and stores the parsed list in typeBeans. It posts code 1 to typeHandler when the list
 * has at least one entry, and code 2 when the list is null or empty or the load throws.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;

final class MerchantTypeLoadThread extends Thread {

	final EshopMerchanMoreActivity activity;

	MerchantTypeLoadThread(EshopMerchanMoreActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		try {
			String urlTemplate = UrlManager.buildServerUrl("ESHOP_MERCHANTTYPE_URL");
			String mobileMac = AndroidUtil.getCachedDeviceId(this.activity.hostActivity.getApplicationContext());
			String merchantTypeUrl = urlTemplate.replace("@mobileMac", mobileMac);
			AppLog.info(this.activity.logTag, "1请求的url:" + merchantTypeUrl);
			String typeXml = XmlHttpClient.fetch(merchantTypeUrl);
			// typeBeans is set before anything is posted, so code 1 always means the list can be
			// read.
			this.activity.typeBeans = cn.com.brinevik.mbank.xml.bean.XmlParser.parseTypeList(typeXml);
			AppLog.info(this.activity.logTag, "查询的商户类型："+this.activity.typeBeans);
            if ((activity.typeBeans != null) && (activity.typeBeans.size() > 0)) {
            	activity.typeHandler.sendEmptyMessage(1);
            } else {
            	activity.typeHandler.sendEmptyMessage(2);
            }
		} catch (Exception e) {
			activity.typeHandler.sendEmptyMessage(2);
		}
	}
}
