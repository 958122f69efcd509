/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript on and caching
 * off, and closes when the "xx" image is tapped. SuspensionWebViewClient and JsDialogChromeClient
 * handle page navigation and JavaScript dialogs.
 */
package cn.com.landania.mbank.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;

public class SuspensionWebActivity extends YTActivity {

	private final WebChromeClient chromeClient = new JsDialogChromeClient(this);

	@Override
	protected void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.suspension_web);

		final WebView webView = (WebView) this.findViewById(R.id.adwebview);
		final WebSettings settings = webView.getSettings();
		// LOAD_NO_CACHE makes each opening fetch the page from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setNeedInitialFocus(false);
		final ImageView img = (ImageView) this.findViewById(R.id.xx);
		final Bundle b = this.getIntent().getExtras();
		final String adUrl = b.getString("url");
		webView.loadUrl(adUrl);
		// The clients are attached right after loadUrl on the same thread, before that load is
		// handled.
		webView.setWebViewClient(new SuspensionWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(chromeClient);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				SuspensionWebActivity.this.finish();
			}
		});
	}
}
