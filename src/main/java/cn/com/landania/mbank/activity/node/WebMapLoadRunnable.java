package cn.com.landania.mbank.activity.node;

final class WebMapLoadRunnable implements Runnable {

    final MapMarkerLoader loader;

    WebMapLoadRunnable(MapMarkerLoader loader) {

        this.loader = loader;
    }

    @Override
    public final void run() {

        // Loading this asset triggers onPageFinished on whichever client MapMarkerLoader
        // installed.
        loader.activity.webView.loadUrl("file:///android_asset/WebMap/WebMapV3.html");

    }
}
