/*
 * Loads the single marker script at index from the map handler's markerScripts into the web view;
 * index must lie within that array.
 */
package cn.com.landania.mbank.activity.node;

final class MarkerLoadRunnable2 implements Runnable {
	final MarkerPageClient controller;
	final int index;
	MarkerLoadRunnable2(MarkerPageClient controller, int index) {
		this.controller = controller;
		this.index = index;
	}
	@Override
	public void run() {
		controller.mapHandler.activity.webView.loadUrl(controller.mapHandler.markerScripts[index]);
	}
}
