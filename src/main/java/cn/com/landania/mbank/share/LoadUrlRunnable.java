/*
 * When run, loads the ShareWebView's actionUrl into its WebKitView; ShareWebView posts it from
 * onCreate.
 */
package cn.com.landania.mbank.share;

final class LoadUrlRunnable implements Runnable {
    final ShareWebView webView;

    LoadUrlRunnable(ShareWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.webKitView.loadUrl(webView.actionUrl, "");
    }
}
