/*
 * Fetches one merchant's detail on a background thread and posts the outcome to detailHandler. It
 * sends code 1 after shopDetail is parsed and its image is loaded through imageLoader, and code 2
 * for an empty response, a null parse or any exception.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;

final class MerchantDetailLoadThread extends Thread {

	final EshopMerchanrDetailActivity activity;
	String merchantId;

	public MerchantDetailLoadThread(
			EshopMerchanrDetailActivity activity,
			String merchantId) {
		this.activity = activity;
		this.merchantId = merchantId;
	}

	public final void run() {
		try {
			String urlTemplate = UrlManager.buildServerUrl("ESHOP_MERCHANT_DETAIL_URL");
			String mobileMac = AndroidUtil.getCachedDeviceId(this.activity.hostActivity.getApplicationContext());
			String macUrl = urlTemplate.replace("@mobileMac", mobileMac);
			// The URL template has two placeholders, @mobileMac and @merchId, filled with the id
			// from AndroidUtil.getCachedDeviceId and this thread's merchant id.
			String url = macUrl.replace("@merchId", this.merchantId);
			AppLog.info(this.activity.logTag, "请求的url:" + url);
			String shopDetailXml = XmlHttpClient.fetch(url);
			if (shopDetailXml.equals("")) {
				this.activity.detailHandler.sendEmptyMessage(2);
				return;
			}
			this.activity.shopDetail = cn.com.brinevik.mbank.xml.bean.XmlParser.parseShopDetail(shopDetailXml);

			if (this.activity.shopDetail == null) {
				this.activity.detailHandler.sendEmptyMessage(2);
				return;
			} else {
				// 商户图片先下载到缓存，界面线程再从缓存读取
				this.activity.imageLoader.getDrawable(this.activity.shopDetail.getValueA());
				this.activity.detailHandler.sendEmptyMessage(1);
			}

		} catch (Exception e) {
			// Exceptions are reported as code 2 without being logged.
			activity.detailHandler.sendEmptyMessage(2);

		}
	}
}
