/*
 * Background job that posts the login cookies and the given request body to the card-detail URL,
 * parses the XML reply into the screen's accountList and reports back to the screen. Results reach
 * the UI through the screen's handler (3 for a blank body, -1 when done), and through
 * runOnUiThread for the card dialog and error messages. A reply whose message equals the
 * session-expired text is counted in the static NodeQueueActivity.sharedQueueNo. run calls
 * Looper.prepare, so it needs a thread that has no looper yet; on the main thread that call
 * throws.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Looper;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.QueueItem;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.xml.AccountListHandler;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.AccountItemBean;
import cn.com.brinevik.mbank.xml.bean.AccountListBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 请求卡号列表的线程
 */
final class QueueDetailLoader implements Runnable {
	final NodeQueueActivity activity;

	/**
	 * 请求参数
	 */
	String requestParams;

	/**
	 * 构造函数
	 */
	public QueueDetailLoader(NodeQueueActivity activity, String requestParams) {
		// 初始化个变量
		this.activity = activity;
		// The request body is sent unchanged as the UTF-8 POST body; it is neither encoded nor
		// checked here.
		this.requestParams = requestParams;
	}

	@Override
	public final void run() {
		// Gives this worker thread its own looper. A normal run quits it before Looper.loop, so
		// the loop returns at once and the thread ends.
		Looper.prepare();
		try {
			NetUtil.getHttpClient();
			HttpClient httpClient = NetUtil.getHttpClient();

			// 设置httpClient的cookie策略
			HttpClientParams.setCookiePolicy(httpClient.getParams(),
					CookiePolicy.BROWSER_COMPATIBILITY);

			HttpPost post = new HttpPost(
					UrlManager.getUrl("detailCrad"));

			// 取出用户登录所保存的cookie
			List<CookieEntry> cookiesArray = (List<CookieEntry>) UserSession.getCookieMap().get(
					AppConfig2.prodHost);
			// Cookies saved under AppConfig2.prodHost are joined into one header value. For
			// example, two entries give "a=1; b=2; " before the trim below.
			StringBuffer cookieStr = new StringBuffer();

			if (cookiesArray != null && cookiesArray.size() > 0) {
				for (CookieEntry cookieEntry : cookiesArray) {
					// 将cookie设置到httpclient中
					AppLog.debug(activity.logTag,
							"3请求排号,向httpclient中设置cookie:" + cookieEntry.getName());
					cookieStr.append(cookieEntry.getName()).append("=")
							.append(cookieEntry.getValue()).append("; ");
				}
			}
			// Drops the trailing "; " so the header ends on the last value. With no cookies the
			// buffer stays empty and the header is sent blank.
			if (cookieStr.length() >= 2) {
				cookieStr.setLength(cookieStr.length() - 2);
			}
			AppLog.debug(activity.logTag, "21请求排号,向httpclient中设置cookiestr:"
					+ cookieStr.length());
			// 请求里添加cookie
			post.setHeader("cookie", cookieStr.toString());

			// 设置请求实体
			StringEntity entity = null;
			AppLog.debug(activity.logTag, "13请求卡号的Url :---"
					+ UrlManager.getUrl("detailCrad"));// 日志
			AppLog.debug(activity.logTag, "14请求排号的param:---" + requestParams);// 日志
			entity = new StringEntity(requestParams, HTTP.UTF_8);
			post.setEntity(entity);
			// 执行操作，发送请求
			HttpResponse response = httpClient.execute(post);
			// 返回的成功状态码为200
			if (response.getStatusLine().getStatusCode() == 200) {

				// Only a 200 reply is read; any other status skips parsing and falls through to
				// message -1.
				String content = EntityUtils.toString(response.getEntity());
				AppLog.debug(activity.logTag, "12请求卡号返回的JSON串:---" + content);// 日志
				// Blank means null, empty or whitespace only, as StringUtils.isBlank defines it.
				if (StringUtils.isBlank(content)) {
					AppLog.debug(activity.logTag, "请求卡号的线程,返回空的数据.content:"
							+ content);
					activity.handler.sendEmptyMessage(3);
					return;
				}
				// 解析返回的xml
				XmlParser parser = new XmlParser(new AccountListHandler(),
						content);
				AccountListBean resultLists = (AccountListBean) parser.parse();

				// The list is replaced before the result code is checked, so a failed reply still
				// leaves the screen with a new empty list.
				activity.accountList = new ArrayList<QueueItem>();

				String ResultCode = resultLists.getResultCode();
				final String ResultMsg = resultLists.getMessage();

				// Only result code "1" fills the list. Each account's open branch becomes the
				// item's account type, and its account number becomes the item's info.
				if ("1".equals(ResultCode)) {
					if (resultLists != null) {
						for (AccountItemBean account : (List<AccountItemBean>) resultLists.getAccountList()) {
							QueueItem queueItem = new QueueItem();
							String accounttype = account.getOpenBranch();
							String acctInfo = account.getAcctNo();
							queueItem.setAccountType(accounttype);
							queueItem.setAccountInfo(acctInfo);
							activity.accountList.add(queueItem);
						}
						// The dialog belongs to the screen, so it is built on the UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								activity.showCardDialog();
							}
						});
					}
				} else 
				if("会话失效!".equals(ResultMsg)){
					// The shared static counter lets the first session-expired reply only show the
					// message. The second one resets the counter to 0, clears cookies and the
					// session, stores the detail action to resume after login and finishes the
					// screen.
					NodeQueueActivity.sharedQueueNo++;
					if (NodeQueueActivity.sharedQueueNo > 1) {
						NodeQueueActivity.sharedQueueNo = 0;
						AppLog.info(activity.logTag, "该用户在其他设备上登录,清空session...");
						// 会话过期了,清空所有的session
						SessionTools.clearSessionCookies(activity.context
								.getApplicationContext());
						UserSession.getInstance().clear();
						activity.userSession.setNextAction("cn.com.landania.mbank.xw.action.node.detail");
						activity.finish();
						activity.handler.sendEmptyMessage(-1);
						NodeQueueActivity.dismissLoading();
						return;
					}
					AppLog.debug(activity.logTag, "请求排号结果:" + ResultMsg);// 这里显示的是错误信息
					
					NodeQueueActivity.dismissLoading();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.showMessage(activity.context, ResultMsg);
						}
					});
				}
				else {
					// Loading is dismissed on this worker thread, while the message dialog is
					// posted to the UI thread.
					AppLog.debug(activity.logTag, "请求排号结果:" + ResultMsg);// 这里显示的是错误信息
					NodeQueueActivity.dismissLoading();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							DialogUtil.showMessage(activity.context, ResultMsg);
						}
					});
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent on every path except a blank body or a cleared session, including after a caught exception.
		activity.handler.sendEmptyMessage(-1);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
