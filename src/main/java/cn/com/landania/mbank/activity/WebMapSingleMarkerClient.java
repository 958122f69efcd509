/*
 * On every page finish, posts WebMapSingleMarkerRunnable to the UI thread so it runs the one
 * stored marker script.
 */
package cn.com.landania.mbank.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebMapSingleMarkerClient extends WebViewClient{
	
	final WebMapLoaderThread loader;
	final String script;
	
	WebMapSingleMarkerClient(WebMapLoaderThread loader,final String script){
		this.loader = loader;
		this.script = script;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		loader.activity.activity.runOnUiThread(new WebMapSingleMarkerRunnable(this));
	}
}
