package cn.com.brinevik.mbank.util.bridge;

/**
 * 页面桥接对象: the process-wide instance that WebViewHelper (the "NJCBEncryptTools" JS
 * interface) keeps.
 */
public final class WebBridge {
	private static WebBridge instance = null;

	private WebBridge() {
	}

	public static synchronized WebBridge getInstance() {
		if (instance == null) {
			instance = new WebBridge();
		}
		return instance;
	}
}
