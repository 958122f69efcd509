/*
 * Runs the single stored marker script in the map WebView on the UI thread.
 */
package cn.com.landania.mbank.activity;

final class WebMapSingleMarkerRunnable implements Runnable{
	
	final WebMapSingleMarkerClient client;
	
	WebMapSingleMarkerRunnable(WebMapSingleMarkerClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		client.loader.activity.webView.loadUrl(client.script);
	}
}
