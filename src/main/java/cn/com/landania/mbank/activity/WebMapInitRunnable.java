/*
 * Loads the map's local asset page into the WebView; it must be posted to the UI thread.
 */
package cn.com.landania.mbank.activity;

final class WebMapInitRunnable implements Runnable{
	
	final WebMapLoaderThread loader;
	
	WebMapInitRunnable(WebMapLoaderThread loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.webView.loadUrl("file:///android_asset/WebMap/WebMapV3.html");
	}
}
