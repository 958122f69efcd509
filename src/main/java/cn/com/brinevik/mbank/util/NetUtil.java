/*
 * Sends the app's HTTP requests and checks connectivity. The two form senders turn a CookieEntry
 * list into one cookie header and POST through a fresh DefaultHttpClient that is shut down after
 * the call. They return the UTF-8 body, or "" on any failure. getHttpClient builds one shared
 * client lazily through createHttpClient and keeps it in sharedHttpClient until
 * SessionTools.clearSessionCookies sets it back to null. checkVersion and checkNetworkConnected
 * each query a server URL, record the outcome in AppConfig2.networkAvailable and return it;
 * checkVersion also copies the version answer into UserSession.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.AppVersionHandler;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import cn.com.landania.mbank.R;
public final class NetUtil {
	
	private static String logTag = "cn.com.brinevik.mbank.util.NetUtil";
	private static X509TrustManager trustManager;
	private static HostnameVerifier hostnameVerifier;
	/**
	 * Created on the first getHttpClient call; setting it to null, as
	 * SessionTools.clearSessionCookies does, makes the next call build a new client with its own
	 * connection manager and cookie store.
	 */
	public static HttpClient sharedHttpClient;
	
	/**
	 * Posts formparams URL-encoded as UTF-8, with cookiesList sent as a cookie header, and returns
	 * the whole response body as text. Any exception while encoding, connecting or reading is
	 * logged and turned into "", so an empty body and a failure look the same to the caller. The
	 * HTTP status is not checked, so an error page's body is returned like any other.
	 */
	public static String sendFormRequest(String urlStr,List<NameValuePair> formparams,List<CookieEntry> cookiesList) {
		
		AppLog.info(logTag, "sendFormRequest.requestUrl:" + urlStr);
		AppLog.info(logTag, "sendFormRequest.formparams:" + formparams);
		//设置cookie
		StringBuffer cookieStr = new StringBuffer();
		StringBuffer resultstr = new StringBuffer();
		// Each cookie adds "name=value; ", so with a=1 and b=2 the buffer holds "a=1; b=2; ". The
		// trim below cuts the last two characters to give "a=1; b=2".
		if (cookiesList != null && cookiesList.size() > 0) {
			for (CookieEntry cookie : cookiesList) {
				cookieStr.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
			}
		}
		// The length check stops an empty or null list from calling setLength with -2; in that
		// case the header below is sent with an empty value.
		if (cookieStr.length() >= 2) {
			cookieStr.setLength(cookieStr.length() - 2);
		}
		AppLog.info(logTag, "向httpclient中设置cookie数量:" + (cookiesList == null ? 0 : cookiesList.size()));
		// A new client for every call rather than sharedHttpClient, so the timeouts set in
		// getHttpClient do not apply and no cookies carry over between calls.
		HttpClient h = new DefaultHttpClient(); // 实例化默认值的Client
		try {
			HttpPost httpPost = new HttpPost(urlStr);
			httpPost.setHeader("cookie", cookieStr.toString());
			httpPost.setHeader("Connection", "keep-alive");
			httpPost.addHeader("contentType", "text/html; charset=UTF-8");
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(formparams,"UTF-8");
			httpPost.setEntity(uefe);
			// If the response has no entity, getContent throws, and the catch turns that into "".
			HttpEntity entity = h.execute(httpPost).getEntity();
			// The body is decoded as UTF-8 whatever charset the server declares. It is read in
			// 1024-char chunks until read returns -1.
			InputStreamReader in = new InputStreamReader(entity.getContent(),"UTF-8");
			char[] buff = new char[1024];
			int length = 0;
			while ((length = in.read(buff)) != -1) {
				resultstr.append(new String(buff, 0, length));
			}
			AppLog.info(logTag, "：" + resultstr.toString());
			return resultstr.toString();
		} catch (Exception e) {
			AppLog.info(logTag, e.getMessage(), e);
			return "";
		}finally{
			// Runs after the return value is computed on both paths; a failing shutdown is only
			// logged, so it cannot replace that value.
			try {
				h.getConnectionManager().shutdown();
			} catch (Exception e) {
				AppLog.info(logTag, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Same flow as sendFormRequest, but the caller builds the request body. With a null httpEntity
	 * the POST goes out with no body, and failures likewise give "".
	 */
	public static String sendFormRequestWithEntity(String urlStr,HttpEntity httpEntity,List<CookieEntry> cookiesList) {
		AppLog.info(logTag, "sendFormRequest.requestUrl:" + urlStr);
		StringBuffer cookieStr = new StringBuffer();
		StringBuffer resultstr = new StringBuffer();
		if (cookiesList != null && cookiesList.size() > 0) {
			for (CookieEntry cookie : cookiesList) {
				cookieStr.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
			}
		}
		if (cookieStr.length() >= 2) {
			cookieStr.setLength(cookieStr.length() - 2);
		}
		AppLog.info(logTag, "向httpclient中设置cookie数量:" + (cookiesList == null ? 0 : cookiesList.size()));
		HttpClient h = new DefaultHttpClient(); // 实例化默认值的Client
		try {
			HttpPost httpPost = new HttpPost(urlStr);
			httpPost.setHeader("cookie", cookieStr.toString());
			httpPost.setHeader("Connection", "keep-alive");
			httpPost.addHeader("contentType", "text/html; charset=UTF-8");
			if(httpEntity!=null){
				httpPost.setEntity(httpEntity);
			}
			
			HttpEntity entity = h.execute(httpPost).getEntity();
			InputStreamReader in = new InputStreamReader(entity.getContent(),"UTF-8");
			char[] buff = new char[1024];
			int length = 0;
			while ((length = in.read(buff)) != -1) {
				resultstr.append(new String(buff, 0, length));
			}
			AppLog.info(logTag, "：" + resultstr.toString());
			return resultstr.toString();
		} catch (Exception e) {
			AppLog.info(logTag, e.getMessage(), e);
			return "";
		}finally{
			try {
				h.getConnectionManager().shutdown();
			} catch (Exception e) {
				AppLog.info(logTag, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Opens the connection without connecting and sets only the form Content-Type, so the caller
	 * chooses the method, output and timeouts before use.
	 */
	public static java.net.URLConnection openUrlConnection(String url) throws IOException {
		java.net.URL url_ = new java.net.URL(url);
		java.net.URLConnection con = url_.openConnection();
		con.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
		return con;
	}
	
	/**
	 * Creates the shared client on first use and gives it a 30000 ms connect timeout and a 32000
	 * ms socket read timeout. Later calls return the same instance untouched until
	 * sharedHttpClient is set to null.
	 */
	public static HttpClient getHttpClient() {
		AppLog.info(logTag, "获得-一个httpClient.");
		if (sharedHttpClient == null) {
			AppLog.info(logTag,"httpClient 已被初始化...");
			sharedHttpClient = createHttpClient();
			HttpParams htpm = sharedHttpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(htpm, 30000);//http请求连接时限
			HttpConnectionParams.setSoTimeout(htpm, 32000);//http读取时限
		}
		return sharedHttpClient;
	}
	
	/**
	 * 检查网络版本更新。
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkVersion(Context context) {

		// With no active network the flag is set to false and returned at once. If a network
		// exists but isAvailable is false, nothing is assigned and the value left by an earlier
		// check is returned; checkNetworkConnected differs here because it clears the flag first.
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null) {
			AppConfig2.networkAvailable = false;
			AppLog.debug("setNetInfo", "------------网络链接失败!-------");
			return AppConfig2.networkAvailable;
		}
		if (info.isAvailable()) {
			AppLog.debug("getExtraInfo", "网络额外信息:" + info.getExtraInfo());
			AppLog.debug("getState", "网络状态:" + info.getState());
			try {
				// The VersionCheck URL template has @Version and @mobileMac placeholders, filled
				// with the app version name and the cached device id.
				String versionUrl = UrlManager.buildServerUrl("VersionCheck");
				versionUrl = versionUrl.replace("@Version",AndroidUtil.getAppVersionName(context));
				versionUrl = versionUrl.replace("@mobileMac",AndroidUtil.getCachedDeviceId(context));
				AppLog.info("MainActivity:---", "Version url:" + versionUrl);
				// parse performs the request and returns the bean built by AppVersionHandler. The
				// result is cached in AppConfig2.versionCheckResult even when it is null.
				XmlParser versionParser =  new XmlParser(versionUrl,
						new AppVersionHandler());
				// 请求服务器,获取版本信息
				AppVersionCheckResultBean versionCheckResult = (AppVersionCheckResultBean) versionParser.parse();
				// 保存到缓存中。
				AppConfig2.versionCheckResult = versionCheckResult;
				// A non-null answer is what marks the network usable; a null answer returns false
				// straight away.
				if (versionCheckResult != null) {

					AppConfig2.networkAvailable = true;
					AppLog.debug(logTag, "网络连接正常。。。");

					// Status and URL are copied every time, and an empty message falls back to the
					// update_default_info string. messageOther, pageName, appKey, addUrl and
					// addUrlMd5 are written only when non-empty, so otherwise older values stay in
					// the session.
					UserSession session = UserSession.getInstance();
					session.setStatus(AppConfig2.versionCheckResult.getStatus());
					String message = AppConfig2.versionCheckResult.getMessage();
					if (TextUtils.isEmpty(message)) {
						session.setMessage(context.getResources().getString(R.string.update_default_info));
					} else {
						session.setMessage(message);
					}
					session.setUrl(AppConfig2.versionCheckResult.getUrl());
					if (!TextUtils.isEmpty(AppConfig2.versionCheckResult.getMessageOther())) {
						session.setMessageOther(AppConfig2.versionCheckResult.getMessageOther());
					}
					if (!TextUtils.isEmpty(AppConfig2.versionCheckResult.getPageName())) {
						session.setPageName(AppConfig2.versionCheckResult.getPageName());
					}
					if(!TextUtils.isEmpty(AppConfig2.versionCheckResult.getAppKey()))
					{
						session.setAppKey(AppConfig2.versionCheckResult.getAppKey());
					}
					if(!TextUtils.isEmpty(AppConfig2.versionCheckResult.getAddUrl()))
					{
						session.addUrl = AppConfig2.versionCheckResult.getAddUrl();
					}
					if(!TextUtils.isEmpty(AppConfig2.versionCheckResult.getAddUrlMd5()))
					{
						session.addUrlMd5 = AppConfig2.versionCheckResult.getAddUrlMd5();
					}
					// addFlag is kept in the session as the text "true" or "false", not as a
					// boolean.
					if (AppConfig2.versionCheckResult.isAddFlag()) {
						session.addFlag = "true";
					} else {
						session.addFlag = "false";
					}
				} else {
					AppLog.warn(logTag, "链接网络异常appVersionCheckResultBean is null.");
					AppConfig2.networkAvailable = false;
					return false;
				}
			} catch (Exception e) {
				// Any exception while building the URL, requesting, parsing or filling the session
				// sets the flag to false. Fields copied before the exception stay in UserSession.
				AppLog.info(logTag, "链接网络异常", e);
				AppConfig2.networkAvailable = false;
			}
		}
		return AppConfig2.networkAvailable;
	}
	
	/**
	 * Prepares a form POST with input and output enabled. The URL must be https: an http URL
	 * yields a plain HttpURLConnection, and the cast then throws ClassCastException.
	 */
	public static HttpsURLConnection openHttpsPostConnection(String url) throws IOException {
		java.net.URL url_ = new java.net.URL(url);
		HttpsURLConnection con = (HttpsURLConnection) url_.openConnection();
		con.setRequestProperty("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setDoInput(true);	
		return con;
	}
	
	/**
	 * Builds a client whose ThreadSafeClientConnManager lets several threads share it, speaking
	 * HTTP/1.1 with a UTF-8 content charset. http defaults to port 80 and https to
	 * AppConfig2.localPort, using the default SSLSocketFactory. If any step throws, a plain
	 * DefaultHttpClient without these settings is returned instead, so callers do not get null.
	 */
	private static HttpClient createHttpClient(){
		
		DefaultHttpClient client = null;
		try {
			// 注册http和https请求
			SchemeRegistry registry = new SchemeRegistry();
			SSLSocketFactory socketFactory=SSLSocketFactory.getSocketFactory();
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Register the "http" protocol scheme, it is required
			// by the default operator to look up socket factories.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),80));
			// The https default port comes from configuration rather than 443; a URL that names
			// its own port overrides it.
			registry.register(new Scheme("https", socketFactory, AppConfig2.localPort));
			// 创建httpclient;
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception ex) {
			AppLog.warn(logTag, "链接服务器失败.");
			ex.printStackTrace();
			client = new DefaultHttpClient();
		}
		return client;
	}
	
	/**
	 * The flag is cleared first, so every path without a non-empty reply returns false: no
	 * network, an unavailable network or an exception.
	 */
	public static boolean checkNetworkConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		AppConfig2.networkAvailable = false;
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null) {
			AppLog.debug(logTag, "------------网络链接失败!-------");
			return AppConfig2.networkAvailable;
		}
		if (info.isAvailable()) {
			try {
				// Any non-empty text from the currentDateTime URL counts as connected; its content
				// is only logged.
				String versionUrl = UrlManager.buildServerUrl("currentDateTime");
				versionUrl = versionUrl.replace("@mobileMac",AndroidUtil.getCachedDeviceId(context));
				AppLog.info(logTag, "判断是否连接到网络 url:" + versionUrl);

				String currentDateTime = XmlParser.requestText(versionUrl);
				AppLog.info(logTag, "判断是否连接到网络 currentDateTime:"+ currentDateTime);
				if (currentDateTime != null && currentDateTime.length() > 0) {
					AppConfig2.networkAvailable = true;
					AppLog.debug(logTag, "网络连接正常。。。");
				}
			} catch (Exception e) {
				AppLog.info(logTag, "链接网络异常", e);
			}
		}
		return AppConfig2.networkAvailable;
	}
	
	static {
		// Runs once when the class loads, before any NetUtil method. It fills the private
		// trustManager and hostnameVerifier fields with instances of the two classes in this
		// package.
		trustManager = new TrustAllCertificates();
		hostnameVerifier = new RejectingHostnameVerifier();
	}	
}
