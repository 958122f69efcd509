/*
 * Parses the request with XmlParser.parseMainMenuItem into an AuthRequestBean. When a bean
 * results, it is shown as a marketing prompt through a MarketingPopupHandler bound to the owner's
 * activity; a null result shows nothing.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

class MarketingPopupTask implements Runnable {
	private final SysClientJsImpl owner;
	private final String strJson;

	MarketingPopupTask(SysClientJsImpl owner, String strJson) {
		this.owner = owner;
		this.strJson = strJson;
	}

	@Override
	public void run() {
		AuthRequestBean bean = XmlParser.parseMainMenuItem(strJson);
		if (null != bean) {
			MarketingPopupHandler handler = new MarketingPopupHandler(owner.act);
			handler.showMarketingPrompt(bean);
		}
	}
}
