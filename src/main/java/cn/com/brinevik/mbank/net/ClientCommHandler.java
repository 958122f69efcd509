/*
 * Runs a login or device-binding POST on the looper's thread when a message arrives. message.what
 * 1 selects the login URL key and 0 the binding key, and any other value reports code 7 at once.
 * The body is sent as UTF-8, and a 200 reply is either decrypted from a wrapped field or read as
 * plain JSON whose ResponseCode or ResponseMsg sets the message. Each failure type maps to its own
 * code before the callback gets rpCoder, msg and responseJson. Those last two are fields, so they
 * keep their values between messages handled by one instance.
 */
package cn.com.brinevik.mbank.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.callback.ResponseCallback;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.crypto.AesCipher;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端与服务器端交互类。
 *
 */
public final class ClientCommHandler extends Handler {

	private String logTag = "ClientCommRunnable";
	/** 请求内容 */
	private String requestBody;
	private HttpClient httpClient;
	private ResponseCallback callback;
	/** 服务器返回的JSON */
	private JSONObject responseJson;
	/** 返回标识 */
	private int rpCoder;

	/**
	 * The looper decides which thread handleMessage runs on, and so where the blocking HTTP call
	 * happens.
	 */
	public ClientCommHandler(String requestBody, ResponseCallback callback,
			HttpClient httpClient, Looper looper) {
		super(looper);
		this.requestBody = requestBody;
		this.callback = callback;
		this.httpClient = httpClient;
	}

	@Override
	public final void handleMessage(Message message) {
		String msg = "";
		String strTitle = "登录";
		String urlStr = "";
		HttpPost httpPost = null;
		HttpResponse httpResponse = null;

		switch (message.what) {
		case 1:
			urlStr = "LOGIN_URL";
			strTitle = "登录";
			break;
		case 0:
			urlStr = "DEVICE_BIND_URL";
			strTitle = "绑定";
			break;
		default:
			msg = "登录或绑定的url为空";
			callback.onResponse(7, msg, null);
			AppLog.log(logTag, "系统登录返回的信息:msg: " + msg + ",rpCoder:" + rpCoder);
			return;
		}

		try {
			AppLog.log(logTag, strTitle + "的url:" + urlStr);
			// urlStr holds a key name, not a URL, and UrlManager.getUrl resolves it.
			String url = UrlManager.getUrl(urlStr);
			AppLog.log(logTag, strTitle + url);

			httpPost = new HttpPost(url);
			StringEntity httpEntity = new StringEntity(requestBody, "UTF-8");
			AppLog.log(logTag, requestBody);
			httpPost.setEntity(httpEntity);
			httpResponse = httpClient.execute(httpPost);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String responseText = EntityUtils.toString(httpResponse.getEntity());
				String encryptedField = "YQKEYJSON";

				// A reply containing the wrapped field is unwrapped: the field's string is
				// decoded, decrypted with the bytes of LoginController.yqKey and reparsed as JSON,
				// and rpCoder is set to 1.
				if (responseText.contains(encryptedField)) {
					JSONObject jsons = new JSONObject(responseText);
					String jstring = jsons.getString(encryptedField);

					AppLog.log("ClientCommRunnable1", strTitle + "返回的JSON str:" + responseText);
					String decoded = AesCipher.decode(jstring);
					byte[] decrypted = AesCipher.decrypt(decoded, LoginController.yqKey.getBytes());
					responseText = new String(decrypted, "utf-8");
					rpCoder = 1;
					responseJson = new JSONObject(responseText);
					msg = "";
				} else {
					responseJson = new JSONObject(responseText);
					// ERR9999 clears the login info, marks the session logged out and gives code 6
					// with the title prefixed to MSG; every other ResponseCode, "0" included,
					// gives code 0 with the MSG text.
					if(responseJson.has("ResponseCode")){
						if("ERR9999".equals(responseJson.getString("ResponseCode"))){
							AppLog.log(logTag, "当被挤下来时,清除登录信息.");
							UserSession.getInstance().clearLoginInfo();
							UserSession.getInstance().setLoggedIn(false);
							rpCoder = 6;
							msg = strTitle + "时," + responseJson.getString("MSG");
						}else if("0".equals(responseJson.getString("ResponseCode"))){
							rpCoder = 0;
							msg = responseJson.getString("MSG");
						}else{
							rpCoder = 0;
							msg = responseJson.getString("MSG");
						}
					}else if(responseJson.has("ResponseMsg")){
						rpCoder = 0;
						msg = responseJson.getString("ResponseMsg");
					}else{
						msg = "";
					}
				}
			} else {
				msg = strTitle + "失败,远程服务器回复数据错误!错误号:"
						+ httpResponse.getStatusLine().getStatusCode();
				rpCoder = 0;
			}
		} catch (SocketTimeoutException e) {
			// Codes run 2 timeout, 3 protocol, 4 socket, 5 other I/O, 8 JSON, 9 block size, 10
			// padding and 11 anything else, and the IOException subclasses must be caught before
			// IOException itself.
			rpCoder = 2;
			msg = strTitle + "超时,请重新" + strTitle + "!";
		} catch(ProtocolException e){
			rpCoder = 3;
			msg = strTitle + "系统通信协议异常,请重新" + strTitle + "!";
		} catch (SocketException e) {
			rpCoder = 4;
			msg = strTitle + "系统通信套接字异常,请重新" + strTitle + "!";
		} catch (IOException e) {
			rpCoder = 5;
			msg = strTitle + "系统通信异常,请重新" + strTitle + "!";
		} catch (JSONException e) {
			rpCoder = 8;
			msg = strTitle + "系统通信数据异常,请重新" + strTitle + "!";
		} catch (IllegalBlockSizeException e) {
			this.rpCoder = 9;
			msg = strTitle + "系统通信数据块异常,请重新" + strTitle + "!";
		} catch (BadPaddingException e) {
			this.rpCoder = 10;
			msg = strTitle + "系统通信数据加密异常,请重新" + strTitle + "!";
		} catch (Exception e) {
			this.rpCoder = 11;
			msg = strTitle + "系统通信数据加密异常,请重新" + strTitle + "!";
		} finally {
			// 仅在已收到响应时释放连接
			if (httpResponse != null) {
				// Consuming the entity lets the connection be reused, and errors while releasing
				// are only logged so they do not replace the result.
				try {
					if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					httpClient.getConnectionManager().closeExpiredConnections();
				} catch (Exception closeError) {
					AppLog.log(logTag, closeError.getMessage());
				}
			}
		}

		callback.onResponse(rpCoder, msg, responseJson);
		AppLog.log(logTag, "系统登录返回的信息:msg: " + msg + ",rpCoder:" + rpCoder);
	}

}
