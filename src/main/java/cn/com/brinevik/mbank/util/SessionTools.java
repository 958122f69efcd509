/*
 * Clears the user's login state. Both static cleaners point UserSession back at
 * AppConfig2.prodHost, delete every WebView cookie and clear UserSession. clearSessionCookies also
 * drops NetUtil's shared HTTP client and syncs the cookie store; cleanSessionCache does neither.
 * The constructor only stores a WebView, a dialog builder and a context.
 */
package cn.com.brinevik.mbank.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.util.Map;

public final class SessionTools {
	private static String logTag = "SessionTools";
	private Context context = null;
	public WebView webView = null;
	/** handler类 */
	private Handler handler = new Handler();
	
	private AlertDialog.Builder dialogBuilder = null;
	
	public SessionTools(WebView webView,AlertDialog.Builder dialogBuilder, Context context) {
		this.dialogBuilder = dialogBuilder;
		this.webView = webView;
		this.context = context;
	}
	
	
	/**
	 * 会话超时清理工作。
	 * @param context
	 */
	public static void cleanSessionCache(Context context){
		AppLog.info(logTag, "cleanSessionTimeoutFired cpt_func_ " + "会话超时,清理缓存");
		UserSession.getInstance().setHost(AppConfig2.prodHost);
		
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
		cm.removeSessionCookie();
		UserSession.getInstance().clear();
	}
	
	public static void printCookies(Map cookies) {
		AppLog.debug(logTag, "----------打印cookies-------");
		// A null or empty map logs only a marker line.
		if(cookies== null || cookies.isEmpty()){
			AppLog.debug(logTag, "-------Cookie is emtpy---------");
			return;
		}		
		AppLog.info(logTag, cookies.toString());
	}

	/**
	 * 清除所有的session.
	 * @param context
	 */
	public static void clearSessionCookies(Context context) {
		UserSession session = UserSession.getInstance();
		session.setHost(AppConfig2.prodHost);
		// Nulling the shared client makes NetUtil.getHttpClient build a new one, so cookies and
		// connections held by the old client are not reused.
		NetUtil.sharedHttpClient = null;
		// createInstance must run before CookieSyncManager.getInstance at the sync step, which
		// otherwise throws IllegalStateException.
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
		cm.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		session.clear();
	}
}
