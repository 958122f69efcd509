/*
 * WebView client for the suspension web screen. Its page-start, page-finish and error callbacks
 * just call WebViewClient. shouldOverrideUrlLoading loads every link that is followed in the same
 * WebView and returns true, so navigation stays in this view and is not handed to an outside
 * browser.
 */
package cn.com.landania.mbank.activity.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SuspensionWebViewClient extends WebViewClient {
    final SuspensionWebActivity activity;

    /**
     * The byte parameter is ignored; this constructor only forwards to the private one.
     */
    SuspensionWebViewClient(SuspensionWebActivity suspensionWebActivity, byte b) {
    	this(suspensionWebActivity);
	}

	private SuspensionWebViewClient(SuspensionWebActivity suspensionWebActivity) {
		this.activity = suspensionWebActivity;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(
            final WebView view,
            final String url) {
        view.loadUrl(url);
        return true;
    }
}
