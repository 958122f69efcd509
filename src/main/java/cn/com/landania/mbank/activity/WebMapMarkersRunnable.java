/*
 * Runs the client's two scripts on the UI thread.
 */
package cn.com.landania.mbank.activity;

final class WebMapMarkersRunnable implements Runnable{
	
	final WebMapMarkersClient client;
	
	WebMapMarkersRunnable(WebMapMarkersClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		// The first script is run before the second.
		client.loader.activity.webView.loadUrl(client.firstScript);
		client.loader.activity.webView.loadUrl(client.secondScript);
	}
}
