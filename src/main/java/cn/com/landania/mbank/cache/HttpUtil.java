/*
 * Sends a POST through NetUtil's client, with the session's cookies for AppConfig2.prodHost joined
 * into one cookie header, and returns the response body only for status 200. Any other status, or
 * any exception, is logged and gives null. The finally block runs only when a response was
 * received; it closes the request entity's content stream when a body was sent, and then closes
 * the client's expired connections.
 */
package cn.com.landania.mbank.cache;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.NetUtil;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
	
	/**
	 * 发送一个HTTP POST请求.
	 *
	 * @param urlPath
	 *            请求URL路径
	 * @param reqData
	 *            请求参数
	 * @param charset
	 *            编码
	 * @return 请求返回结果
	 */
	public static String httpPost(final String urlPath, final String reqData, final String charset) {
		HttpResponse resp = null;
		String respData = null;
		HttpPost httpPost = null;
		HttpClient httpclient = null;
		try {
			// A null charset means UTF-8. The response is decoded by EntityUtils from the entity's
			// own charset, falling back to this one when the entity names none.
			String encoding = charset == null ? "UTF-8" : charset;

			httpclient = NetUtil.getHttpClient();
			httpPost = new HttpPost(urlPath);
			// Cookies are appended as "name=value; " pairs, so a=1 and b=2 give "a=1; b=2; "
			// before the last two characters are cut, leaving "a=1; b=2".
			StringBuffer bufCookie = new StringBuffer();
			UserSession.load();
			List<CookieEntry> cookieList = UserSession.getCookieMap().get(AppConfig2.prodHost);
			if (null != cookieList && cookieList.size() > 0) {
				for (CookieEntry cookie : cookieList) {
					bufCookie.append(cookie.getName()).append("=")
							.append(cookie.getValue()).append("; ");
				}
			}
			// 删除最后面的"; "
			if (bufCookie.length() >= 2) {
				bufCookie.setLength(bufCookie.length() - 2);
			}
			// A body is attached only for non-empty reqData; the finally block repeats this test
			// so that it calls getEntity only when an entity was set.
			if (reqData != null && !"".equals(reqData)) {
				httpPost.setEntity(new StringEntity(reqData, encoding));
			}
			httpPost.setHeader("cookie", bufCookie.toString());
			httpPost.setHeader("Connection", "keep-alive");
			httpPost.addHeader("contentType", "text/html; charset=UTF-8");

			resp = httpclient.execute(httpPost);
			int code = resp.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				// Decodes the body with the entity's own charset, falling back to encoding when
				// the entity names none.
				respData = EntityUtils.toString(resp.getEntity(), encoding);
			} else {
				AppLog.debug("HttpUtil", ""+code);
			}
		} catch (final Exception e) {
			AppLog.error("HttpUtil", "httpPost error", e);
		} finally {
			if (resp != null) {
				try {
					if (reqData != null && !"".equals(reqData)) {
						httpPost.getEntity().getContent().close();
					}
					httpclient.getConnectionManager().closeExpiredConnections();
				} catch (Exception e) {
					AppLog.error("HttpUtil", e.getMessage(), e);
				}
			}
		}
		return respData;
	}

}
