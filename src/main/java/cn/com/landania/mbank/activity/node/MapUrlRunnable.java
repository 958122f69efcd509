/*
 * Runs the client's location script in the map web view; it is queued after the marker scripts.
 */
package cn.com.landania.mbank.activity.node;

final class MapUrlRunnable implements Runnable {
	final MarkerPageClient controller;
	MapUrlRunnable(MarkerPageClient control) {
		controller = control;
	}
	@Override
	public void run() {
		controller.mapHandler.activity.webView.loadUrl(controller.pageScript);
	}
}
