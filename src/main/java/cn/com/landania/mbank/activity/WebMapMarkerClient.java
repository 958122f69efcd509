/*
 * On page finish, posts WebMapMarkerLoadRunnable to the UI thread so it runs the single script
 * held here against the map WebView.
 */
package cn.com.landania.mbank.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebMapMarkerClient extends WebViewClient{
	
	final WebMapLoaderThread loader;
	final String pageScript;
	
	WebMapMarkerClient(WebMapLoaderThread loader,final String pageScript){
		this.loader = loader;
		this.pageScript = pageScript;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		loader.activity.activity.runOnUiThread(new WebMapMarkerLoadRunnable(this));
	}
}
