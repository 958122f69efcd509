/*
 * Reloads the local asset map page so the WebViewClient set just before it receives
 * onPageFinished; it must run on the UI thread.
 */
package cn.com.landania.mbank.activity;

final class WebMapReloadRunnable implements Runnable{
	
	final WebMapLoaderThread loader;
	
	WebMapReloadRunnable(WebMapLoaderThread loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.activity.webView.loadUrl("file:///android_asset/WebMap/WebMapV3.html");
	}
}
