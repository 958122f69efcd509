/*
 * Runs the marker client's stored javascript: URL in the map WebView; it must run on the UI
 * thread.
 */
package cn.com.landania.mbank.activity;

final class WebMapMarkerLoadRunnable implements Runnable{
	
	final WebMapMarkerClient client;
	
	WebMapMarkerLoadRunnable(WebMapMarkerClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		client.loader.activity.webView.loadUrl(client.pageScript);
	}
}
