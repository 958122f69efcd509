/*
 * When the page finishes, runs the single location script and sends message 5 so the UI handler
 * hides the loading indicator. It is used on the no-marker paths.
 */
package cn.com.landania.mbank.activity.node;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.landania.mbank.AppLog;

final class MapUrlPageClient extends WebViewClient {
	final MapLoadHandler mapHandler;
	final String pageScript;

	MapUrlPageClient(MapLoadHandler markerController, String script) {
		mapHandler = markerController;
		
		pageScript = script;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		mapHandler.activity.webView.loadUrl(pageScript);
		AppLog.log(mapHandler.activity.className, "在函数onPageFinished中 页面载入完毕");
		// 所有打点脚本发送完成后发送一个消息给Handler,通知UI主线程隐藏等待层
		mapHandler.activity.handler.sendEmptyMessage(5);
	}
}
