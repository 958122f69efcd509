package cn.com.landania.mbank.activity.node;

final class MarkerLoadRunnable2 implements Runnable {
	final MarkerPageClient contro;
	final int i;
	MarkerLoadRunnable2(MarkerPageClient controller, int index) {
		contro = controller;
		this.i = index;
	}
	@Override
	public void run() {
		contro.mapHandler.activity.webView.loadUrl(contro.mapHandler.markerScripts[i]);
	}
}
