/*
 * Activity that shows a page in a WebView with a title bar and a five-button share menu. onCreate
 * reads "titleName" and "loadUrl" from the launching Intent and builds the views. It then wraps
 * the WebView in a WebKitView and loads the URL through LoadUrlRunnable, which reads actionUrl and
 * webKitView from this object.
 */
package cn.com.landania.mbank.share;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.views.WebKitView;

public class ShareWebView extends YTActivity {
	/**
	 * Package-private so that LoadUrlRunnable can read it.
	 */
	String actionUrl; // 调用的action地址
	private YTActivity activity;
	private TitleBarView titleBar;// 抬头view
	private LinearLayout titleLayout; // 抬头
	private WebView webView; 
	private Intent intent;

	private String titleName; // 抬头名称

	private FiveButtonMenuView shareButton;
	private LinearLayout shareLayout;
	private String TAG = "ShareWebView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.share_webview);

		// 抬头View
		titleLayout = (LinearLayout) findViewById(R.id.li_titlelayout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		intent = getIntent();
		titleName = intent.getStringExtra("titleName");
		// getStringExtra returns null when an extra is absent, so the title or the URL can be
		// null.
		actionUrl = intent.getStringExtra("loadUrl");

		titleBar.setTitle(titleName);
		titleBar.setLeftButton(R.drawable.backicon, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);

		// 分享按钮
		int color_code = UserSession.getInstance().getColorCode();
		shareLayout = (LinearLayout) findViewById(R.id.li_share_menu);
		shareButton = new FiveButtonMenuView(activity);
		// The session's colour code is passed for both colour arguments.
		shareLayout.addView(shareButton.createViewWithMode(color_code,color_code));

		// Set on each create; because it is static, every instance shares it.
		active = true;

		// 核心WebView
		webView = (WebView)findViewById(R.id.shareWebView);
		// Must be assigned before the runnable runs, because LoadUrlRunnable dereferences
		// webKitView.
		webKitView = new WebKitView(context, this, titleLayout, titleBar, webView);
		AppLog.debug(TAG,
				"微博分享webview action_url:"
						+ actionUrl);
		// onCreate runs on the UI thread, so runOnUiThread executes the load at once instead of
		// queuing it.
		activity.runOnUiThread(new LoadUrlRunnable(this));
	}

	public static boolean active;
}
