/*
 * Posts one queue-number request on a worker thread and reports the outcome to NodeQueueActivity.
 * It builds a cookie header from the session, posts the JSON body to the "detail" URL and parses a
 * 200 reply into a QueueStatusBean. Status "1" records the ticket on the activity, saves it and
 * opens the detail screen. Any other status shows one of three dialogs on the UI thread, chosen by
 * the server's message. Blank or unparsable replies send code 3, other HTTP codes send -1 and
 * exceptions send 2.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.QueueStatusBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

final class QueueRequestTask implements Runnable {
	final NodeQueueActivity activity;
	/**
	 * The JSON request built by ApplyQueueClickListener or CardChoiceListener.
	 */
	String requestBody;
	String tag;
	public QueueRequestTask(NodeQueueActivity activity,String postData){
		this.activity = activity;
		this.tag = getClass().getName();
		requestBody=postData;
	}
	
	public final void run() {
		// Looper.prepare throws if the thread already has a Looper, so each task needs its own new
		// Thread, as its callers create.
		Looper.prepare();
		try {
				HttpClient httpClient = NetUtil.getHttpClient();
				HttpClientParams.setCookiePolicy(httpClient.getParams(),
						CookiePolicy.BROWSER_COMPATIBILITY);

				String url = UrlManager.getUrl("detail");
				HttpPost httpPost = new HttpPost(url);
				// 获取需要提交的cookie
				List<CookieEntry> cookies = activity.userSession.getCookieMap().get(
						AppConfig2.prodHost);
				// Cookies become one header value: a=1 and b=2 give "a=1; b=2; ", and the trim
				// below removes the trailing "; ". With no cookies the header is sent empty.
				StringBuffer cookiesSb = new StringBuffer();
				if (cookies != null && cookies.size() > 0) {
					for (CookieEntry cookie : cookies) {
						AppLog.log(tag,"3请求排号,向httpclient中设置cookie:" + cookie.getName());
						cookiesSb.append(cookie.getName()).append("=")
								.append(cookie.getValue()).append("; ");
					}
				}
				if (cookiesSb.length() >= 2) {
					cookiesSb.setLength(cookiesSb.length() - 2);
				}
				AppLog.log(tag,"2请求排号,向httpclient中设置cookiestr:");
				httpPost.setHeader("cookie", cookiesSb.toString());
				AppLog.log(tag,"1请求排号Url:---" + url);
				httpPost.setEntity(new StringEntity(requestBody, "UTF-8"));
				org.apache.http.HttpResponse response = httpClient
						.execute(httpPost);
				// Stays 0 if the status line cannot be read, which falls into the non-200 branch
				// and sends -1.
				int responseCode = 0;
				try {
					responseCode = response.getStatusLine().getStatusCode();
				} catch (Exception e) {
					e.printStackTrace();
				}
				QueueStatusBean nodeQueueBookBean = null;
				if (responseCode == 200) {
					String content = EntityUtils.toString(response
							.getEntity());
					AppLog.log(tag,"411请求排号返回的JSON串 :---" + content);
					// A blank body and a body the parser rejects both send code 3 and end the task
					// at once.
					if (StringUtils.isBlank(content)) {
						AppLog.error(tag,"511请求排号线程,返回空的数据.content:"+content);
						activity.handler.sendEmptyMessage(3);
						return;
					}
					nodeQueueBookBean=XmlParser
							.parseTicketInfo(content);
					if (nodeQueueBookBean == null) {
						AppLog.error(tag,"611申请排队数据加载失败!detailResult is null.");
						activity.handler.sendEmptyMessage(3);
						return;
					}
					String message = nodeQueueBookBean.message;
					String status = nodeQueueBookBean.status;
					// The status is stored on accountBean whether or not the request succeeded.
					activity.accountBean.setStatus(status);
					AppLog.log(tag,"711返回状态status :" + status);
					if ("1".equals(status)) {
						// The node list is replaced by a single entry for the new ticket.
						activity.nodeList = new ArrayList<QueueItem2>();
						QueueItem2 bank = new QueueItem2();
						activity.bankInfo = bank;
						// Falls back to the session's node name when no branch name was set on the
						// activity.
						if(StringUtils.isBlank(activity.bankName)){
							activity.bankName=UserSession.getInstance().getNodeName();
						}
						bank.nodeName = activity.bankName;
						bank.queueNum = nodeQueueBookBean.queueNum;
						bank.serviceName = activity.accountBean.getServiceName();
						bank.waitNum = nodeQueueBookBean.waitNum;
						// The ticket's print time is its take-number time; with its id, iserID and
						// branch number it identifies the ticket in later refresh requests.
						bank.detailTime = nodeQueueBookBean.printTime;
						bank.printTime = nodeQueueBookBean.printTime;
						bank.id = nodeQueueBookBean.id;
						bank.iserId = nodeQueueBookBean.iserId;
						bank.orgNum = nodeQueueBookBean.orgNum;
						// The ticket is saved under "NodeInfo" before the detail screen opens.
						CommonUtil.saveQueueNumber(activity, bank,
								"NodeInfo");
						activity.nodeList.add(bank);
						// The detail screen gets its values in the bundle; detailTime is the
						// ticket's print time.
						Bundle bundle = new Bundle();
						bundle.putString("serviceName", activity.accountBean.getServiceName());
						bundle.putString("detailTime", nodeQueueBookBean.printTime);
						bundle.putInt("waitNum", nodeQueueBookBean.waitNum);
						bundle.putString("queueNum", nodeQueueBookBean.queueNum);
						bundle.putString("state", "nodeState");
						bundle.putString("nodeName", activity.bankName);
						
						Intent intent = new Intent();
						intent.putExtras(bundle);
						
						intent.setAction("cn.com.landania.mbank.xw.action.node.detail");
						activity.startActivity(intent);
						
						// Zero animations make the switch to the detail screen instant.
						activity.overridePendingTransition(0, 0);
						activity.handler
								.sendEmptyMessage(-1);
					} else {
						AppLog.error(tag,"排号失败," + message);
						// The loading layer is hidden before any failure dialog appears.
						NodeQueueActivity.dismissLoading();
						// The dialog is picked by exact match on the server's text: session
						// expired, logged in on another device, or any other failure with its
						// message shown as is.
						if ("会话失效!"
								.equals(message)) {
							// 会话失效,跳转到登录页.
							AppLog.error(tag,"会话已失效,跳转到登录页.....");
							activity.activity.runOnUiThread(new SessionExpiredDialogTask(
									this,message));
						} else if ("该用户已经在其它设备上登录!"
								.equals(message)) {
							// 该用户在其他设备上登录
							AppLog.error(tag,"该用户已经在其它设备上登录!,跳转到登录页.....");
							activity.activity.runOnUiThread(new LoginElsewhereDialogTask(
									this,message));
						} else {
							// 排号失败
							activity.activity.runOnUiThread(new MessageDialogTask(
									this,message));
						}
					}
				} else {
					// A reply other than 200 sends -1 without any dialog.
					activity.handler
							.sendEmptyMessage(-1);
				}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including network failure in execute, sends code 2.
			activity.handler.sendEmptyMessage(2);
		}
		Looper.myLooper().quit();
		Looper.loop();
	}
}
