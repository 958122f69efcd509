/*
 * Runs after the shop map page finishes loading and sends the page its scripts in a fixed order.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;

final class WebMapLoadUrlsRunnable implements Runnable{
	
	final WebMapLoadedClient client;
	
	WebMapLoadUrlsRunnable(WebMapLoadedClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		// Each jsUrls entry runs in array order, then panoUrl.
		for (int i = 0; i < client.loader.activity.jsUrls.length; i++) {
			client.loader.activity.webView.loadUrl(client.loader.activity.jsUrls[i]);
			AppLog.info(client.loader.activity.tag,"web中load的url是:"+client.loader.activity.jsUrls[i]);
		}
		client.loader.activity.webView.loadUrl(client.loader.activity.panoUrl); // js方法中的参数坐标赋值
		// locatedFlag must be non-null here; when it is anything other than true, the phone's
		// current position is marked as well.
		if (!client.loader.locatedFlag.equals("true")) {
			client.loader.activity.webView.loadUrl(client.loader.activity.myLocUrl);
			AppLog.info(client.loader.activity.tag, "加載的mloc url是" + client.loader.activity.myLocUrl);
			// myLocUrl是当前手机位置坐标
		}
		client.loader.activity.refreshHandler.sendEmptyMessage(1); // 退出等待层
	}
}
