package cn.com.landania.mbank.activity.charge;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.ChargeMessage;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

/**
 * Fetches the second-level types for activity.messageId, stores them in menuItems and signals the
 * handler.
 */
final class Menu2LoadThread extends Thread {
	final ChargeStandardMenu2Activity activity;
	
	Menu2LoadThread(ChargeStandardMenu2Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String urlString = UrlManager
					.buildServerUrl("SERVER_CHARGESTANDARD_MENU2_URL");
			String mac = AndroidUtil.getCachedDeviceId(activity.context.getApplicationContext());
			// Fills the URL placeholders with the device id, the first-level id, page 1 and a page
			// size of 20. A null messageId makes replace throw, which ends as message 2.
			String chargeUrl = urlString
					.replace("@mobileMac", mac)
					.replace("@pricL1Id", activity.messageId)
					.replace("@pageNo", "1").replace("@pageSize", "20");
			AppLog.debug(activity.tag, activity.title + "请求的url:" + chargeUrl);
			ChargeMessage message = XmlParser.parseL2Prices(XmlHttpClient.request(chargeUrl));
			if (message == null) {
				activity.handler.sendEmptyMessage(2);
				AppLog.error(activity.tag, "加载资费标准数据失败!");
			} else {
				// The parsed list is assigned before it is checked. Only the handler message tells
				// the UI whether to show it.
				// The adapter reads the static list, so it is replaced on the UI thread (ahead of
				// the result message) and never under a list view that is laying out.
				final java.util.List types = message.getTypes();
				activity.handler.post(new Runnable() {
					public void run() {
						ChargeStandardMenu2Activity.menuItems = types;
						activity.adapter.notifyDataSetChanged();
					}
				});
				if (types != null && types.size() > 0) {
					activity.handler.sendEmptyMessage(1);

				} else {
					activity.handler.sendEmptyMessage(2);
					AppLog.error(activity.tag, "加载资费标准数据失败!");
				}
			}
		} catch (Exception e) {
			// Any exception during the request or parsing becomes message 2.
			activity.handler.sendEmptyMessage(2);
			AppLog.exception(activity.tag, activity.title + "加载失败。", e);
		}
	}
}
