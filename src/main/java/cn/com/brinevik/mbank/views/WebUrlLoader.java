/*
 * Runnable that prepares and loads the current URL of the WebKitView reached through its
 * WebKitHandler. It substitutes location and city placeholders into the URL and sets title bar
 * text and a back button for some partner pages. It then either posts the query string as a body
 * or loads the URL directly. For three configured hosts it first copies the session cookies held
 * in UserSession into the shared cookie manager and syncs them. The URL is rewritten in place on
 * the view, so later reads of currentUrl see the substituted values.
 */
package cn.com.brinevik.mbank.views;

import android.net.Uri;
import android.webkit.CookieSyncManager;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

final class WebUrlLoader implements Runnable{

	final WebKitHandler host;
	
	WebUrlLoader(WebKitHandler host){
		this.host = host;
	}

	@Override
	public final void run() {
		AppLog.error("WebKitView", "webview 加载的url:" + host.view.currentUrl);
		// A blank URL stops here, before any title or cookie change.
		if (StringUtils.isBlank(host.view.currentUrl))
			return;
		
		 // Placeholders are replaced only when the literal latitude=@latitude appears; @longitude
		 // is replaced in the same pass, with both values narrowed to float before turning into
		 // text.
		 if(host.view.currentUrl.contains("latitude=@latitude")){
			 LocationInfo locationInfo = LocationUtil.getInstance(host.view.activity).getLocationInfo();
			 float longitude = (float) locationInfo.getLongitude();
			 float latitude = (float) locationInfo.getLatitude();
			 host.view.currentUrl=host.view.currentUrl.replace("@latitude",String.valueOf(latitude)).replace("@longitude",String.valueOf(longitude));
		 }
		
		 // The city placeholder stays in the URL when YTActivity.cityCode is null.
		 if(host.view.currentUrl.contains("cityCode=@cityCode") && YTActivity.cityCode != null){
			 host.view.currentUrl=host.view.currentUrl.replace("@cityCode",YTActivity.cityCode);
		 }
		 	
		// 获取cookie
		Map cookieMap = UserSession.getInstance().getCookieMap();
		//返回打车页面
		if (StringUtils.isNotEmpty(host.view.referer)) {
			// A non-empty referer sets this title and back button, though branches below may
			// replace the title with the referer text.
			host.view.titleBarView.setTitle("滴滴打车");
			host.view.titleBarView.setLeftButton(R.drawable.title_back_btn, "");
			host.view.titleBarView.setLeftClickListener(host.view.activity.backClickListener);
		}
		// Game pages are posted and return at once, skipping cookie setup and the remaining title
		// rules.
		if (host.view.currentUrl.contains(AppConfig2.gameUrl)) {
			this.postWithParams(host.view.currentUrl);
			host.view.titleBarView.setTitle(host.view.referer);
			return;
		}
		// 医院预约挂号，返回
		if (host.view.currentUrl.contains(AppConfig2.partnerBankUrl)) {
			host.view.titleBarView.setTitle("医院预约");
			host.view.titleBarView.setLeftButton(R.drawable.title_back_btn, "");
			host.view.titleBarView.setLeftClickListener(host.view.activity.backClickListener);
		}
		// 返回打车页面
		if (host.view.currentUrl.contains(AppConfig2.taxiUrl)) {
			host.view.titleBarView.setTitle("滴滴打车");
			host.view.titleBarView.setLeftButton(R.drawable.title_back_btn, "");
			host.view.titleBarView.setLeftClickListener(host.view.activity.backClickListener);
		}
		
		// From here exactly one branch loads the page: the four partner URLs are posted, and
		// anything else falls through to the cookie branch.
		if (host.view.currentUrl.contains(AppConfig2.wangpiaoUrl)) {
			this.postWithParams(host.view.currentUrl);
			host.view.titleBarView.setTitle(host.view.referer);
		}
		else if (host.view.currentUrl.contains(AppConfig2.cmbcWapUrl))
		{
			this.postWithParams(host.view.currentUrl);
			host.view.titleBarView.setTitle(host.view.referer);
			// Cookies here are set only against the login URL and only when the session holds a
			// list for prodHost; postWithParams has already been called above.
			List cookieList = (List) cookieMap.get(AppConfig2.prodHost);
			if (cookieList != null) {

				String tUrl = host.view.resolveUrl("TRANSACTION_URL");
				String lUrl = host.view.resolveUrl("LOGIN_URL");
				String sUrl = host.view.resolveUrl("Welcome_Root_URL");
				int length = cookieList.size();
				AppLog.info("WebKitView", "加载的url :" + host.view.currentUrl + ",cookie length:" + length);

				StringBuffer strBuffer = new StringBuffer();
				for (int i = 0; i < length; i++) {
					CookieEntry ce = (CookieEntry) cookieList.get(i);
					// Each entry becomes one name=value string, and the buffer is cleared per
					// entry, so each setCookie call carries a single cookie.
					strBuffer.append(ce.getName()).append("=").append(ce.getValue());
					String tmpValue = strBuffer.toString();
					WebKitView.cookieManager.setAcceptCookie(true);
					WebKitView.cookieManager.setCookie(lUrl, tmpValue);
					AppLog.debug("WebKitView", "正在设置的cookie:" + ce.getName());
					strBuffer.setLength(0);
				}
				// Pushes the cookie manager's in-memory cookies to persistent storage.
				CookieSyncManager.getInstance().sync();
			}
		}
		//尚品网
		else if(host.view.currentUrl.contains(AppConfig2.shangpinUrl)){
			AppLog.info("WebKitView", "设置尚品网的cookie,cookieManager.getCookie:"+(WebKitView.cookieManager.getCookie(host.view.currentUrl) != null));
			this.postWithParams(host.view.currentUrl);
			host.view.titleBarView.setTitle(host.view.referer);
		}
		//华彩彩票
		else if(host.view.currentUrl.contains(AppConfig2.lotteryUrl)){
			AppLog.info("WebKitView", "设置华彩彩票的cookie,cookieManager.getCookie:"+(WebKitView.cookieManager.getCookie(host.view.currentUrl) != null));
			this.postWithParams(host.view.currentUrl);
			host.view.titleBarView.setTitle(host.view.referer);
		}
		else {
			AppLog.info("WebKitView", "test0,cookieManager.getCookie:"+(WebKitView.cookieManager.getCookie(host.view.currentUrl) != null));
			List cookieList = (List) cookieMap.get(AppConfig2.prodHost);
			// Session cookies are copied only when the URL's host matches the configured domain,
			// server base URL or IM host, as decided by matchesHost.
			if (matchesHost(host.view.currentUrl, AppConfig2.domain)
					|| matchesHost(host.view.currentUrl, AppConfig2.mbServerBaseUrl)
					|| matchesHost(host.view.currentUrl, AppConfig2.imHost)
			) {
				// 遍历会话Session总的Cookie

				if (cookieList != null && cookieList.size() > 0) {

					String mUrl = host.view.currentUrl;
					String tUrl = host.view.resolveUrl("TRANSACTION_URL");
					String lUrl = host.view.resolveUrl("LOGIN_URL");
					String sUrl = host.view.resolveUrl("Welcome_Root_URL");
					int length = cookieList.size();
					AppLog.info("WebKitView", "加载的url :" + host.view.currentUrl + ",cookie length:" + length);

					StringBuffer strBuffer = new StringBuffer();
					// Each cookie is set on the page URL and on the transaction, login and welcome
					// URLs that the view resolves.
					for (int i = 0; i < length; i++) {
						CookieEntry ce = (CookieEntry) cookieList.get(i);
						strBuffer.append(ce.getName()).append("=").append(ce.getValue());
						String tmpValue = strBuffer.toString();
						WebKitView.cookieManager.setAcceptCookie(true);
						WebKitView.cookieManager.setCookie(mUrl, tmpValue);
						WebKitView.cookieManager.setCookie(tUrl, tmpValue);
						WebKitView.cookieManager.setCookie(lUrl, tmpValue);
						WebKitView.cookieManager.setCookie(sUrl,tmpValue);
						strBuffer.setLength(0);
					}
					// In release builds, except for three named market and advice pages, the
					// cookie string each of the four URLs now holds is passed to
					// WebKitView.resetCookies along with the session list.
					if (AppConfig2.isRelease
							&& !host.view.resolveUrl("finace_market").equals(host.view.currentUrl)
							&& !host.view.resolveUrl("fund_market").equals(host.view.currentUrl)
							&& !host.view.resolveUrl("functionalAdvice").equals(host.view.currentUrl)) {
						AppLog.info("WebKitView", "-----------设置的cookie.-------------");
						String tCookie = WebKitView.cookieManager.getCookie(host.view.currentUrl);
						WebKitView.resetCookies(host.view, host.view.currentUrl, cookieList, tCookie);
						tCookie = WebKitView.cookieManager.getCookie(tUrl);
						WebKitView.resetCookies(host.view, tUrl, cookieList, tCookie);
						tCookie = WebKitView.cookieManager.getCookie(lUrl);
						WebKitView.resetCookies(host.view, lUrl, cookieList, tCookie);
						tCookie = WebKitView.cookieManager.getCookie(sUrl);
						WebKitView.resetCookies(host.view, sUrl, cookieList, tCookie);
					}

				}
			} else {
				AppLog.debug("cookieString ", "cookieManager is null");
			}
			// The sync runs whether or not any cookie was copied.
			CookieSyncManager.getInstance().sync();

			AppLog.info("WebKitView", "test1,cookieManager.getCookie:"+(WebKitView.cookieManager.getCookie(host.view.currentUrl) != null));
			// 支付相关URL使用postUrl方式跳转
			if (host.view.currentUrl.contains("ShoppingPayOP")
					|| host.view.currentUrl.contains("ShoppingPayKP")
					|| host.view.currentUrl.contains("ShoppingPayXP")
					|| host.view.currentUrl.contains("ShoppingPayDL")
					|| host.view.currentUrl.contains("BuyPHoneServlet")
					|| host.view.currentUrl.contains("CmbcDispatcherForPay")
					|| host.view.currentUrl.contains(AppConfig.collectPagePath)) {
				// Payment pages and the collect page are posted, so their query string travels as
				// the request body.
				this.postWithParams(host.view.currentUrl);
			} else {

				// Other pages load the full URL, query included.
				host.view.webView.loadUrl(host.view.currentUrl);
			}

			host.view.titleBarView.setTitle(host.view.referer);
		}
	}

	private static boolean matchesHost(String url, String target) {
		if (StringUtils.isBlank(url) || StringUtils.isBlank(target)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String urlHost = uri.getHost();
		// A URL with no parsable host never matches.
		if (urlHost == null) {
			return false;
		}
		urlHost = urlHost.toLowerCase();
		// hostPort lets a target written as host:port match as well.
		String hostPort = uri.getPort() != -1 ? urlHost + ":" + uri.getPort() : urlHost;
		String targetHost = Uri.parse(target).getHost();
		// When the target has no parsable host, the raw target string is used as the expected
		// host.
		String expected = targetHost != null ? targetHost : target;
		int slash = expected.indexOf('/');
		if (slash >= 0) {
			expected = expected.substring(0, slash);
		}
		expected = StringUtils.removeStart(expected.toLowerCase(), ".");
		// An expected host that ends up empty matches nothing.
		if (expected.length() == 0) {
			return false;
		}
		return urlHost.equals(expected) || urlHost.endsWith("." + expected)
				|| hostPort.equals(expected) || hostPort.endsWith("." + expected);
	}

	private void postWithParams(String url) {
				if (url.contains("?") && !url.endsWith("?")) {
					String[] splitedUrl = url.split("\\?");
					String postUrl = splitedUrl[0];
					// The collect page gets ostype=android appended to the post target, while its
					// original query still goes in the body.
					if (url.contains(AppConfig.collectPagePath)) {
						postUrl += "?ostype=android";
					}
					String params = splitedUrl[1];
					host.view.webView.postUrl(postUrl, params.getBytes());
				}
				else {
					host.view.webView.postUrl(url, null);
				}
	}
}
