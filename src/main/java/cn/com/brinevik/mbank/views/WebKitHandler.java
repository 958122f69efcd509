/*
 * Turns a message whose what is 1 into a WebUrlLoader run on the activity's UI thread; other
 * messages are ignored.
 */
package cn.com.brinevik.mbank.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * WebKitView 的加载处理器：收到 LOAD_URL(1) 时在界面线程运行 WebUrlLoader，
 * 由它替换URL中的占位符、写入会话cookie并加载页面。
 */
final class WebKitHandler extends Handler {
	final WebKitView view;

	WebKitHandler(WebKitView view) {
		super();
		this.view = view;
	}

	/**
	 * Binds the handler to the given Looper instead of the current thread's.
	 */
	WebKitHandler(WebKitView view, Looper looper) {
		super(looper);
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			// WebView 只能在界面线程中使用
			view.activity.runOnUiThread(new WebUrlLoader(this));
		}
	}
}
