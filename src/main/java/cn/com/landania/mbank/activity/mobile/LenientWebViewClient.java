/*
 * Keeps every link inside the same WebView by loading it there, and cancels any page load that
 * reports an SSL error.
 */
package cn.com.landania.mbank.activity.mobile;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LenientWebViewClient extends WebViewClient {
    final SinaWeiBoActivity activity;

    private LenientWebViewClient(SinaWeiBoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only leads to the private constructor.
     */
    LenientWebViewClient(SinaWeiBoActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
