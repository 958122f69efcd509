/*
 * Once the map page finishes loading, queues each marker script and then the location script on
 * the UI thread in that order. It then sends message 5 to the UI handler.
 */
package cn.com.landania.mbank.activity.node;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MarkerPageClient extends WebViewClient {
	final MapLoadHandler mapHandler;
	final String pageScript;

	MarkerPageClient(MapLoadHandler markerController,
			String script) {
		mapHandler = markerController;
		pageScript = script;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// 页面加载完毕后在WebMap.html中开始调用打点的脚本进行打点
		if (mapHandler.markerScripts != null) {
			final int markerCount = mapHandler.markerScripts.length;
			for (int i = 0; i < markerCount; i++) {
				mapHandler.activity.hostActivity.runOnUiThread(
						new MarkerLoadRunnable2(this, i)
						);
			}
		}
		// 标注当前位置
		mapHandler.activity.hostActivity.runOnUiThread(
				new MapUrlRunnable(this)
				);
		// 所有打点脚本发送完成后发送一个消息给Handler,通知UI主线程隐藏等待层
		mapHandler.activity.handler.sendEmptyMessage(5);
	}

	

}
