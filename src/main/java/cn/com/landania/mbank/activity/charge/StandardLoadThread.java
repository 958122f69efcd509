package cn.com.landania.mbank.activity.charge;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.ChargeMessage;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

/**
 * Fetches the first-level charge types. Unlike the deeper pages, the URL needs only the device id
 * and has no paging placeholders.
 */
final class StandardLoadThread extends Thread {
	final ChargeStandardView view;
	
	StandardLoadThread(ChargeStandardView view) {
		super();
		this.view = view;
	}

	@Override
	public final void run() {
		try {
			String urlString = UrlManager
					.buildServerUrl("SERVER_CHARGESTANDARD_MENU1_URL");
			String mac = AndroidUtil.getCachedDeviceId(view.context.getApplicationContext());
			String chargeUrl = urlString.replace("@mobileMac", mac);
			AppLog.debug(view.tag, view.title + "请求的url:" + chargeUrl);
			ChargeMessage message = XmlParser.parseL1Prices(XmlHttpClient.request(chargeUrl));
			if (message == null) {
				view.handler.sendEmptyMessage(2);
				AppLog.error(view.tag, "加载资费标准数据失败!");
			} else {
				// The parsed list is assigned before it is checked. Only the handler message tells
				// the UI whether to show it.
				// The adapter reads the static list, so it is replaced on the UI thread (ahead of
				// the result message) and never under a list view that is laying out.
				final java.util.List types = message.getTypes();
				view.handler.post(new Runnable() {
					public void run() {
						ChargeStandardView.items = types;
						view.adapter.notifyDataSetChanged();
					}
				});
				if (types != null && types.size() > 0) {
					view.handler.sendEmptyMessage(1);

				} else {
					view.handler.sendEmptyMessage(2);
					AppLog.error(view.tag, "加载资费标准数据失败!");
				}
			}
		} catch (Exception e) {
			// Any exception during the request or parsing becomes message 2.
			view.handler.sendEmptyMessage(2);
			AppLog.exception(view.tag, view.title + "加载失败。", e);
		}
	}

}
