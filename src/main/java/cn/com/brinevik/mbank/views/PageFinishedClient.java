/*
 * WebViewClient that logs a debug message each time a page finishes loading and then asks its
 * owning WebKitView to close the wait panel.
 */
package cn.com.brinevik.mbank.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.landania.mbank.AppLog;

final class PageFinishedClient extends WebViewClient {
	final WebKitView owner;

	PageFinishedClient(WebKitView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onPageFinished(final WebView webView, final String str) {
		AppLog.debug("WebKitView", "dismissAlertDialog页面加载完毕！！！");
		owner.dismissWaitPanel();
	}
}
