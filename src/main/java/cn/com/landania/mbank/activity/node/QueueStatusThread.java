/*
 * Loads a branch's queue state on a worker thread and reports it with handler codes. It first
 * fetches the server's date and time into activity.bookNo, then posts to the branch queue URL with
 * the session cookies and parses the reply into activity.xmlBean. Codes: 3 for a non-200 reply,
 * blank body, failed parse or any exception; 4 when the branch state is blank, "null" or "0"; 1
 * otherwise.
 */
package cn.com.landania.mbank.activity.node;

import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.util.EntityUtils;

final class QueueStatusThread extends Thread{

	final NodeQueueActivity activity;
	
	QueueStatusThread(NodeQueueActivity activity){
		this.activity = activity;
	}
	
	public final void run() {
		try {

			// The device id replaces the @mobileMac placeholder in the date-time URL.
			String currentDateTimeURL = cn.com.brinevik.mbank.config.UrlManager
					.buildServerUrl("currentDateTime").replace("@mobileMac",
							AndroidUtil.getCachedDeviceId(activity.context));
			AppLog.log(activity.logTag,"请求服务器当前日期时间的url:" + currentDateTimeURL);
			String result = XmlLoader.parseDateTime(currentDateTimeURL);
			// An empty result leaves bookNo as it was; otherwise the trimmed server time is
			// stored.
			if (!TextUtils.isEmpty(result)) {
				activity.bookNo = result.trim();
			}
			// Placeholders are filled in order: device id, the session's branch number, and a page
			// size of 8.
			String url = UrlManager.buildServerUrl("SERVER_QUQUE_URL")
					.replace("@mobileMac",AndroidUtil.getCachedDeviceId(activity.activity.getApplicationContext()))
					.replace("@orgNum",UserSession.getInstance().getOrgNum())
					.replace("@pageSize", "8").trim();
			AppLog.log(activity.logTag,"14请求的网点排号 url:---" + url);
			HttpClient httpClient = NetUtil.getHttpClient();
			HttpClientParams.setCookiePolicy(httpClient.getParams(),
					CookiePolicy.BROWSER_COMPATIBILITY);
			HttpPost httpPost = new HttpPost(url);
			// 获取需要提交的cookie
			List<CookieEntry> cookies = activity.userSession.getCookieMap().get(
					AppConfig2.prodHost);
			// Same cookie header as in QueueRequestTask: names and values joined by "; " with the
			// trailing separator trimmed. The post carries no body.
			StringBuffer cookiesSb = new StringBuffer();
			if (cookies != null && cookies.size() > 0) {
				for (CookieEntry cookie : cookies) {
					cookiesSb.append(cookie.getName()).append("=")
							.append(cookie.getValue()).append("; ");
				}
			}
			if (cookiesSb.length() >= 2) {
				cookiesSb.setLength(cookiesSb.length() - 2);
			}
			AppLog.log(activity.logTag,"2请求排号,向httpclient中设置cookiestr:");
			httpPost.setHeader("cookie", cookiesSb.toString());
			AppLog.log(activity.logTag,"1请求排号Url:---" + url);
			org.apache.http.HttpResponse response = httpClient.execute(httpPost);
			// Stays 0 if the status line cannot be read, which sends code 3.
			int responseCode = 0;
			try {
				responseCode = response.getStatusLine().getStatusCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (responseCode != 200) {
				
				activity.handler.sendEmptyMessage(3);
			} else {
				String sXml = EntityUtils.toString(response.getEntity());
			
				AppLog.log(activity.logTag,"4请求排号返回的JSON串 :---" + sXml);
				if (StringUtils.isBlank(sXml)) {
					AppLog.log(activity.logTag,"网点排号返回空的数据.");
					activity.handler.sendEmptyMessage(3);
					return;
				}
				
				// The parse result is stored before the null check, so a failed parse also sets
				// activity.xmlBean to null; ApplyQueueClickListener and CardChoiceListener read
				// orgId from it.
				activity.xmlBean = XmlParser.parseOrgInfo(sXml);// 加载排队的网点信息
				if (activity.xmlBean == null) {
					AppLog.log(activity.logTag,"nodeQueueResultBean is null.");
					activity.handler.sendEmptyMessage(3);
					return;
				}

				String orgState = activity.xmlBean.getOrgState();
				AppLog.log(activity.logTag,"orgState：--" + orgState);
				
				// State "0" sends 4, as does a blank state or the literal text "null"; "1" goes on
				// to code 1.
				if (StringUtils.isBlank(orgState)
						|| "null".equals(orgState) || "0".equals(orgState)) {
					activity.handler.sendEmptyMessage(4);
					return;
				}

				// Code 1 is sent only after xmlBean is set and the org state is non-blank and not
				// "0". The handler adds xmlBean's services to the list on the UI thread.
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Any exception, including a failed date-time lookup or network error, ends in code 3.
			activity.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}

}
