/*
 * Runs the client's single marker script on the activity's WebView; MarkerPageLoadClient posts it
 * when the map page finishes.
 */
package cn.com.landania.mbank.activity.node;

final class MarkerLoadRunnable implements Runnable {

    final MarkerPageLoadClient client;

    MarkerLoadRunnable(
            MarkerPageLoadClient markerPageLoadClient) {

        this.client = markerPageLoadClient;
    }

    @Override
    public final void run() {

        client.loader.activity.webView.loadUrl(client.script);

    }
}
