package cn.com.landania.mbank.activity.node;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebMapLoadRunnable implements Runnable {

    final WebView webView;

    final WebViewClient client;

    WebMapLoadRunnable(WebView webView, WebViewClient client) {

        this.webView = webView;
        this.client = client;
    }

    @Override
    public final void run() {

        // Runs on the UI thread. The client is installed before the page load, so its
        // onPageFinished runs the marker scripts.
        if (client != null) {
            webView.setWebViewClient(client);
        }
        webView.loadUrl("file:///android_asset/WebMap/WebMapV3.html");

    }
}
