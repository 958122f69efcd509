/*
 * Keeps references to a WebView, its context, a content layout and the owning YTActivity;
 * headerLayout starts null and is public for callers to assign. The Handler field binds to the
 * Looper of the constructing thread, so the holder must be created on a Looper thread.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.activity.YTActivity;

public final class WebViewLayoutHolder {
	private Context context = null;
	public WebView webView = null;
	private YTActivity activity = null;
	/** handler类 */
	private Handler handler = new Handler();
	private LinearLayout contentLayout = null;
	public LinearLayout headerLayout;
	public WebViewLayoutHolder(WebView webView, Context context,
			LinearLayout contentLayout, YTActivity activity) {
		this.context = context;
		this.webView = webView;
		this.headerLayout = null;
		this.contentLayout = contentLayout;
		this.activity = activity;
	}
}
