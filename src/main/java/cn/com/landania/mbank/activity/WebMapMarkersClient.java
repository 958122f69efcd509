/*
 * On every page finish, posts WebMapMarkersRunnable to the UI thread. That runnable runs both
 * stored scripts, first then second, which in WebMapLoaderThread places the user's position before
 * the target marker.
 */
package cn.com.landania.mbank.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebMapMarkersClient extends WebViewClient{
	
	final WebMapLoaderThread loader;
	final String firstScript;
	final String secondScript;
	
	WebMapMarkersClient(WebMapLoaderThread loader,final String firstScript,final String secondScript){
		this.loader = loader;
		this.firstScript = firstScript;
		this.secondScript = secondScript;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		loader.activity.activity.runOnUiThread(new WebMapMarkersRunnable(this));
	}
}
