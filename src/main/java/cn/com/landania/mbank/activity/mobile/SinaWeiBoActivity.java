/*
 * Full-screen web page that loads the address passed in the "URL" extra into a WebView with
 * JavaScript enabled, horizontal scroll bars only and gb2312 as the fallback text encoding. Alerts
 * and navigation go through JsAlertChromeClient and LenientWebViewClient. The lifecycle overrides
 * only log under the "BaseActivity" tag.
 */
package cn.com.landania.mbank.activity.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;

/**
 * 
 * 加载网页
 * 
 */
public class SinaWeiBoActivity extends Activity {
	private WebView webView;
	private String url;
	private String tag = "WebViewActivity";

	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.mb_xw_web_view);
		Bundle b = this.getIntent().getExtras();
		// The "URL" key is case-sensitive and is read from the launching intent's extras.
		this.url = b.getString("URL");
		this.webView = ((WebView) findViewById(R.id.xw_web_view));
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		this.webView.setHorizontalScrollBarEnabled(true);
		this.webView.setVerticalScrollBarEnabled(false);
		// This encoding applies only to pages that declare none themselves.
		webSettings.setDefaultTextEncodingName("gb2312");
		this.webView.setWebChromeClient(new JsAlertChromeClient(this));
		
		webView.setWebViewClient(new LenientWebViewClient(this, (byte) 0));
		AppLog.info(tag, "URL:" + this.url);
		this.webView.loadUrl(url);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.info("BaseActivity", "此时进入Activity--onPause");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		AppLog.info("BaseActivity", "此时进入Activity--onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.info("BaseActivity", "此时进入Activity--onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.info("BaseActivity", "此时进入Activity--onStart");
	}
}
