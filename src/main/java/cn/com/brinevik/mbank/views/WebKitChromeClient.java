/*
 * Lets a page's file input pick an image. A file-chooser request starts a system image picker, and
 * the single chosen Uri later comes back through the view's uploadCallback, which wraps it into
 * the array the page expects.
 */
package cn.com.brinevik.mbank.views;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebKitView 的 WebChromeClient：页面选择文件时打开相册选择，
 * 结果由 WebKitView.handleFileChooserResult（请求码5001）交回页面。
 */
final class WebKitChromeClient extends WebChromeClient {
	final WebKitView view;

	WebKitChromeClient(WebKitView view) {
		super();
		this.view = view;
	}

	@Override
	public final boolean onShowFileChooser(WebView webView,
			final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// A previous request that is still pending is answered with null first, so its callback is
		// not left waiting.
		if (view.uploadCallback != null) {
			view.uploadCallback.onReceiveValue(null);
		}
		// handleFileChooserResult 交回单个Uri，这里转成页面要的数组
		view.uploadCallback = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri uri) {
				filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		};
		openFileChooser();
		// Returning true tells the WebView that the chooser is handled here.
		return true;
	}

	/** 打开相册选择图片，结果回到 WebKitView.handleFileChooserResult */
	private void openFileChooser() {
		Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
		gallery.addCategory(Intent.CATEGORY_OPENABLE);
		gallery.setType("image/*");
		view.activity.startActivityForResult(Intent.createChooser(gallery, "选择图片"), 5001);
	}
}
