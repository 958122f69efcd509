/*
 * Hosts an app page in a WebView together with a title bar, and ties both to the JavaScript bridge
 * objects returned by CommonUtil.bindJsInterfaces. It is set up either by inflateView, which
 * builds the layout and title bar itself, or by the five-argument constructor, which takes
 * existing ones. Both paths configure the WebView settings, user agent and clients, and the shared
 * static CookieManager. loadUrl records the target and hands loading to a WebKitHandler message.
 * The other public methods adjust the title bar, the wait panel and file-chooser results.
 */
package cn.com.brinevik.mbank.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.BankWebViewClient;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.webkitjsimpl.MsgClientJsImpl;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * APP页面显示视图
 * 
 */
public final class WebKitView extends View {
	private final String tag = "WebKitView";
	private LinearLayout titleBarContainer;
	/**
	 * Set by the five-argument constructor or by inflateView; enableZoom, goBack and getWebView
	 * rely on it being set.
	 */
	public WebView webView;
	TitleBarView titleBarView;
	private View rootView;
	final Context context;
	final YTActivity activity;
	private final String initialUrl;
	private String titleText = "";
	private final HandlerThread handlerThread;
	private MsgClientJsImpl msgJsImpl;
	private SysClientJsImpl sysJsImpl;
	/**
	 * Shared by every instance. The first view that finds it null creates it and wipes all
	 * cookies; later views reuse it with their cookies intact.
	 */
	public static CookieManager cookieManager = null;
	private WebKitHandler handler;
	/**
	 * Message code that loadUrl sends to the handler.
	 */
	private static final int LOAD_URL = 1;
	/**
	 * Written together with referer by loadUrl before LOAD_URL is sent.
	 */
	String currentUrl = "";
	String referer = "";
	/**
	 * Counts resetCookies passes. It returns to 0 only after passing 10, so passes from several
	 * calls add up.
	 */
	int cookieRetryCount;
	/**
	 * Created at field initialisation, before any constructor body runs, and attached to whichever
	 * WebView gets configured.
	 */
	private WebChromeClient chromeClient = new WebKitChromeClient(this);
	public ValueCallback uploadCallback; // 文件选择回调
	/**
	 * Fallback handed to uploadCallback when the chooser returns no data.
	 */
	Uri pendingUri;

	public WebKitView(Context context, YTActivity activity) {
		super(context);
		this.context = context;
		initialUrl = null;
		this.titleText = null;
		this.activity = activity;
		// Messages run on the session's shared HandlerThread looper when one exists; otherwise
		// WebKitHandler's one-argument constructor is used and the missing thread is logged.
		handlerThread = UserSession.getInstance().getHandlerThread();
		if (null != handlerThread) {
			handler = new WebKitHandler(this, handlerThread.getLooper());
		} else {
			handler = new WebKitHandler(this);
			AppLog.error(tag, "handlerThread is null....");
		}
	}

	public WebKitView(Context context, YTActivity activity,
			LinearLayout titleBarContainer, TitleBarView titleBarView,
			WebView webView) {
		// Runs the basic setup first, so handler and activity are set before the supplied views
		// are wired.
		this(context, activity);
		this.titleBarContainer = titleBarContainer;
		this.titleBarView = titleBarView;
		this.webView = webView;
		if (null != titleText) {
			this.titleBarView.setTitle(titleText);
		}
		
		this.webView.setBackgroundColor(Color.TRANSPARENT);

		// objs[0] is the system bridge and objs[1] the message bridge; the casts below rely on
		// that order.
		Object[] objs = CommonUtil.bindJsInterfaces(this.webView,
				new AlertDialog.Builder(activity), context, titleBarContainer,
				activity);
		sysJsImpl = (SysClientJsImpl) objs[0];
		msgJsImpl = (MsgClientJsImpl) objs[1];
		AppLog.debug(tag, "titleBarView -------------:" + this.titleBarView);
		// Gives the system bridge a back-reference to this view.
		sysJsImpl.setWebkitView(WebKitView.this);

		// Only sessions whose id contains "WAP" register HTTP auth for the production host.
		if (AppConfig2.sessionId.indexOf("WAP") >= 0) {
			this.webView.setHttpAuthUsernamePassword(AppConfig2.prodHost, "", "", "");
		}

		if (null == cookieManager) {
			AppLog.debug(tag, "++++++++cookieManager : null");
			CookieSyncManager.createInstance(context);
			cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
		}

		this.webView.setWebViewClient(new PageFinishedClient(WebKitView.this));
		this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setDefaultFontSize(16);

		// Appends a fixed token to the default user agent, choosing between two tokens by
		// AppConfig2.debugMode.
		String javaUA = webSettings.getUserAgentString();
		String method = " cmbc.xw.versionNumber";
		if (AppConfig2.debugMode)
			method = " cmbc.geren.versionNumber";
		webSettings.setUserAgentString(javaUA + method);

		this.webView.setWebViewClient(new BankWebViewClient(context, msgJsImpl));

		this.webView.setWebChromeClient(chromeClient);
	}

	/**
	 * 退出时关闭键盘
	 */
	public static void closeKeyboard(){
		// Static, so it goes through the SysClientJsImpl singleton rather than this view's own
		// bridge; any failure is only logged.
		try{
			SysClientJsImpl.getInstance().closeKeyBoard();
		}catch(Exception ex){
			AppLog.logException("WebKitView", ex.getMessage(), ex);
		}
	}

	/**
	 * 重新设置cookie，直到包含所需的会话cookie为止，最多重试10次
	 */
	static void resetCookies(WebKitView view, String url, List cookies, String cookieString) {
		// The loop runs while cookieString is blank or lacks any of the three required cookie
		// names. Each pass writes every CookieEntry as name=value for url, then reads the string
		// back and retests it. Example: starting from a count of 0 with cookies that never take,
		// passes 1 to 10 rewrite them, and the 11th gives up and resets the count to 0. The static
		// cookieManager must already exist, so some view must have been set up first.
		while (!StringUtils.isNotBlank(cookieString) || !cookieString.contains("JSESSIONID")
				|| !cookieString.contains("BIGipServershoujiyinhang_geren_app_8000_pool")
				|| !cookieString.contains("bigipW_http_m1_cookie")) {
			if (++view.cookieRetryCount > 10) {
				AppLog.debug("WebKitView",
						"\u8bbe\u7f6e\u7684cookie\u7684\u6b21\u6570\u5df2\u8d85\u8fc710\u6b21,\u4e22\u5931\u7684cookie\u653e\u5f03\u8bbe\u7f6e...");
				view.cookieRetryCount = 0;
				break;
			}
			AppLog.debug("WebKitView",
					"\u8bbe\u7f6e\u7684cookie\u4e0d\u6b63\u786e.\u91cd\u65b0\u8bbe\u7f6eurl:" + url);
			int size = cookies.size();
			// One buffer is reused and cleared after each entry, so every setCookie call gets
			// exactly one pair.
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < size; i++) {
				CookieEntry item = (CookieEntry) cookies.get(i);
				buffer.append(item.getName()).append("=").append(item.getValue());
				String cookie = buffer.toString();
				cookieManager.setCookie(url, cookie);
				AppLog.verbose("WebKitView", "cookieString:" + item.getName());
				buffer.setLength(0);
			}
			cookieString = cookieManager.getCookie(url);
			AppLog.debug("WebKitView", "\u91cd\u65b0\u8bbe\u7f6ecookie");
		}
	}

	static String resolveUrl(String key) {
		return UrlManager.getUrl(key);
	}
	
	/** 处理文件选择结果 */
	public final void handleFileChooserResult(final Intent intent,
			final int resultCode) {
		if (uploadCallback != null) {
			// Uses the chooser's data only when it returned RESULT_OK with an intent; otherwise
			// falls back to pendingUri.
			final Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent
					.getData() : null;
			uploadCallback.onReceiveValue((result != null) ? result : pendingUri);
			// Cleared so each callback is answered once; later results are ignored until a new
			// callback is set.
			uploadCallback = null;
		}
	}

	/** 设置导航标题 */
	public final void setTitleBarText(final String title) {
		// Ignores a null title or a missing title bar. Otherwise it always switches the left
		// button to the close icon, wired to the activity's back listener.
		if (null != this.titleBarView && null != title) {
			this.titleBarView.setTitle(title);
			this.titleBarView.setLeftButton(R.drawable.mb_close_icon, "");
			this.titleBarView.setLeftClickListener(this.activity.backClickListener);
		}
	}

	/** 加载URL地址 */
	public final void loadUrl(String url, String ref) {
		currentUrl = url;
		AppLog.debug(tag, "加载页面:" + currentUrl);
		if(StringUtils.isNotBlank(currentUrl) && currentUrl.contains("//app/")){
			currentUrl = currentUrl.replaceAll("//app/", "/app/");
			AppLog.debug("WebKitView", "加载页面:" + currentUrl);
		}
		referer = ref;
		handler.sendEmptyMessage(LOAD_URL);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests a redraw on each measure pass before the default measuring runs.
		this.invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

	}

	/** 动态填充视图 */
	public final View inflateView() {
		// Builds the whole page. The title bar is created and added to title_bar_container, its
		// left and right buttons are hidden, and then the WebView is configured. When the
		// two-argument constructor was used, this must run before any method that touches
		// titleBarView, titleBarContainer or webView.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.activity_webkit, null);

		titleBarContainer = (LinearLayout) rootView
				.findViewById(R.id.title_bar_container);
		titleBarView = new TitleBarView(activity);
		titleBarContainer.addView(titleBarView.createView());
		if (null != titleText) {
			titleBarView.setTitle(titleText);
		}
		titleBarView.setLeftText((String) null);
		titleBarView.setRightText((String) null);

		webView = (WebView) rootView.findViewById(R.id.wv_page);
		
		webView.setBackgroundColor(Color.TRANSPARENT);
		// On API level 19 and above, the WebView switches to software rendering.
		if (AndroidUtil.getSdkVersion() >= 19){
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		Object[] objs = CommonUtil.bindJsInterfaces(webView, new AlertDialog.Builder(
				activity), context, titleBarContainer, activity);
		sysJsImpl = (SysClientJsImpl) objs[0];
		msgJsImpl = (MsgClientJsImpl) objs[1];
		sysJsImpl.setWebkitView(WebKitView.this);

		if (AppConfig2.sessionId.indexOf("WAP") >= 0) {
			webView.setHttpAuthUsernamePassword(AppConfig2.prodHost, "", "", "");
		}

		if (null == cookieManager) {
			AppLog.debug(tag, "++++++++cookieManager : null");
			CookieSyncManager.createInstance(context);
			cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
		}

		webView.setWebViewClient(new PageFinishedClient(WebKitView.this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);//设置H5的缓存打开
		webSettings.setAppCacheEnabled(true);//设置H5的应用缓存打开
		// Cache cap: 1024 * 1024 * 5 = 5,242,880 bytes.
		final long ten_megabytes = 1024 * 1024 * 5; //设置应用缓存容量
		webSettings.setAppCacheMaxSize(ten_megabytes);
		//设置应用缓存文件路径
		String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
		AppLog.debug(tag, "setup cpt_func_ 缓存路径是:" + appCacheDir);
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		// Unlike the five-argument constructor, this path turns need-initial-focus off and also
		// enables DOM storage, the app cache, file access and geolocation.
		webSettings.setNeedInitialFocus(false);
		String javaUA = webSettings.getUserAgentString();
		String method = " cmbc.xw.versionNumber";
		if (AppConfig2.debugMode)
			method = " cmbc.geren.versionNumber";
    	webSettings.setAllowFileAccess(true);//设置可以访问文件
		webSettings.setUserAgentString(javaUA + method);
		webSettings.setDisplayZoomControls(false);//设置是否显示缩放按钮
        webSettings.setGeolocationEnabled(true);//设置开启地理定位
        webSettings.setGeolocationDatabasePath(appCacheDir);//设置定位的数据库路径
		webSettings.setDefaultFontSize(16);
		webView.setWebViewClient(new BankWebViewClient(context, msgJsImpl));
		webView.setWebChromeClient(chromeClient);

		return rootView;
	}

	/**
	 * 更新标题内容
	 */
	public final void updateTitleBar(String title, String currentUrl) {
		// An empty title changes nothing. The close icon is chosen when the url is empty or
		// contains AppConfig2.domain or mbServerBaseUrl; any other url gets the back icon. Either
		// way, the left button triggers the activity's back listener. The currentUrl parameter
		// hides the field of the same name.
		if (StringUtils.isNotEmpty(title)) {
			titleBarView.setTitle(title);

			if (TextUtils.isEmpty(currentUrl)
					|| (currentUrl.contains(AppConfig2.domain) || currentUrl
							.contains(AppConfig2.mbServerBaseUrl))) {
				titleBarView.setLeftButton(R.drawable.mb_close_icon, "");
			} else {
				titleBarView.setLeftButton(R.drawable.mb_back_icon, "");
			}
			titleBarView.setLeftClickListener(activity.backClickListener);
		}
	}

	/**
	 * Enables wide viewport and zoom with built-in controls. When the view came from inflateView,
	 * the zoom buttons stay hidden because displaying them was turned off there.
	 */
	public final void enableZoom() {
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);

		webSettings.setBuiltInZoomControls(true);
	}

	public final WebView getWebView() {
		return this.webView;
	}

	public final void goBack() {
		this.webView.goBack();
	}

	public final void showTitleBar() {
		AppLog.verbose(tag, "显示标题。-------------");
		// Needs titleBarContainer, which only inflateView or the five-argument constructor sets;
		// hideTitleBar has the same need.
		titleBarContainer.setVisibility(View.VISIBLE);
	}

	public final void hideTitleBar() {
		AppLog.verbose(tag, "隐藏标题。-------------");
		titleBarContainer.setVisibility(View.GONE);
	}

	public final void dismissWaitPanel() {
		// Called by PageFinishedClient after each page load. It does nothing before the bridges
		// are bound, and bridge errors are printed and swallowed.
		try {
			if (null != this.msgJsImpl) {
				msgJsImpl.closeWaitPanel();
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示等待框，与 dismissWaitPanel 相对 */
	public final void startLoading() {
		// Same null guard and error handling as dismissWaitPanel.
		try {
			if (null != this.msgJsImpl) {
				msgJsImpl.showWaitPanel();
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final SysClientJsImpl getSysClientJsImpl() {
		return sysJsImpl;
	}
}
