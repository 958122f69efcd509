/*
 * Fetches the cipher key response on a background thread and reports the outcome to the
 * controller's resultHandler. It sends what 1 on success and what 2, with an error code in arg1,
 * on request or parsing failure. When the server refuses, it posts the server's MSG as an alert
 * and then sends what 23.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class CipherKeyThread extends Thread {
		final LoginController loginPage;
		
		CipherKeyThread(LoginController loginPage) {
			this.loginPage = loginPage;
		}

		@Override
		public void run() {
			// The request URL itself is kept in cipherKey before the blocking fetch runs.
			loginPage.cipherKey = UrlManager.getUrl("getCipherKey");
			JsonResponse jsonResponse = XmlParser.fetchResponse(loginPage.activity.getApplicationContext(), loginPage.cipherKey);
			if (jsonResponse.code != 0) {
				Message msg = new Message();
				msg.what = 2;
				msg.arg1 = jsonResponse.code;
				// 获取cipherKey请求失败
				loginPage.resultHandler.sendMessage(msg);
			} else {
				try {
					JSONObject jsonObject = jsonResponse.jsonData;
					// A response without STATUS sends no message at all, so the waiting caller
					// gets no result.
					if (jsonObject.has("STATUS")) {
						if (jsonObject.getString("STATUS").equals("1")) {
							loginPage.randomCode = jsonObject.getString("randomCode") == null ? ""
										: jsonObject.getString("randomCode");
							loginPage.resultHandler.sendEmptyMessage(1);// 获取cipherKey成功
						} else {// 获取cipherKey失败
							String msgTxt = jsonObject.getString("MSG");
							loginPage.postAlert(msgTxt);
							loginPage.resultHandler.sendEmptyMessage(23);
						}
					}
				} catch (JSONException e1) {
					// JSON errors reuse what 2 with the fixed code 100011.
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = 100011;
					// 获取cipherKey Json解析错误
					loginPage.resultHandler.sendMessage(msg);
				}
			}
		}
	}
