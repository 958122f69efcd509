/*
 * Loads the local asset map page on the UI thread for the shop path of WebMapLoaderThread.
 */
package cn.com.landania.mbank.activity;

final class WebMapLoadPageRunnable implements Runnable{
	
	final WebMapLoaderThread loader;
	
	WebMapLoadPageRunnable(WebMapLoaderThread loader){
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		loader.activity.webView.loadUrl("file:///android_asset/WebMap/WebMapV3.html");
	}
}
