/*
 * Installs a WebChromeClient on the map whose alert, confirm and prompt handlers each forward to
 * the WebChromeClient base method unchanged. The base methods return false, so the WebView itself
 * shows its default dialogs for the page's JavaScript.
 */
package cn.com.landania.mbank.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * js的alert confirm prompt方法，交由默认实现处理
 */
final class WebMapChromeClient extends WebChromeClient {
	
	final WebMapActivity activity;
	
	WebMapChromeClient(WebMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}
}
