/*
 * Reads "jumpUrl" from the JSON request and passes it to the owner's startBrowser. Malformed JSON
 * or a missing key is logged, and nothing opens.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class OpenBrowserTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String jsonStr;

	OpenBrowserTask(SysClientJsImpl owner, String jsonStr) {
		this.owner = owner;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String jumpUrl = jsonObject.getString("jumpUrl");
			owner.startBrowser(jumpUrl);
		} catch (JSONException e) {
			AppLog.error(owner.tag, e.getMessage(), e);
		}
	}
}
