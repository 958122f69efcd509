/*
 * Holds a WebView, a dialog builder and the WebBridge singleton; the public constructor sets all
 * three, the private one only the bridge. Its Handler binds to the constructing thread's Looper,
 * so it must be built on a thread that has one.
 */
package cn.com.brinevik.mbank.util;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import cn.com.brinevik.mbank.util.bridge.WebBridge;

public final class WebViewHelper {
	public static WebViewHelper instance = null;
	private WebViewHelper(){		
		bridge = WebBridge.getInstance();
	}
	
	public WebViewHelper(WebView webView, AlertDialog.Builder menuDialog) {
		this.dialogBuilder = menuDialog;
		this.webView = webView;
		bridge = WebBridge.getInstance();
	}

	/** alertdialog 对话框 */
	private AlertDialog.Builder dialogBuilder = null;
	public WebView webView = null;
	public WebBridge bridge = null;
	/** handler类 */
	private Handler handler = new Handler();
}
