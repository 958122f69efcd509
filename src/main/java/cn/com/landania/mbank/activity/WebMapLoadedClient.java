/*
 * Queues WebMapLoadUrlsRunnable on the UI thread every time a page finishes loading, so a reload
 * runs the scripts again.
 */
package cn.com.landania.mbank.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebMapLoadedClient extends WebViewClient{
	
	final WebMapLoaderThread loader;
	
	WebMapLoadedClient(WebMapLoaderThread loader){
		this.loader = loader;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		loader.activity.activity.runOnUiThread(new WebMapLoadUrlsRunnable(this));
	}
}
