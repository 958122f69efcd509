/*
 * Handler tied to a WebViewActivity; it adds no handleMessage override, so messages sent to it get
 * Handler's default handling.
 */
package cn.com.landania.mbank.activity.account;

import android.os.Handler;

/**
 * 自定义Handler类
 */
final class WebViewHandler extends Handler {
	final WebViewActivity activity;
	WebViewHandler(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

}
