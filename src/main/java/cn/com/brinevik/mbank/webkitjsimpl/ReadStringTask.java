/*
 * Returns a string stored per host. It reads "key" and "callback" from the request, opens the
 * TipsPreferences store named for the owner's host name, and passes the stored value, or "" when
 * absent, to the callback. Malformed JSON ends the task with no callback.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.landania.mbank.prefs.TipsPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class ReadStringTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String strJson;

	ReadStringTask(SysClientJsImpl owner, String strJson) {
		this.owner = owner;
		this.strJson = strJson;
	}

	private static String jsString(String value) {
		return JSONObject.quote(value).replace("%", "\\u0025");
	}

	@Override
	public void run() {
		String key, callback;
		try {
			JSONObject o = new JSONObject(strJson);
			key = o.getString("key");
			callback = o.getString("callback");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		String hostName = owner.getHostName();
		// With no host name there is no store to read, yet the callback still runs with an empty
		// string, so the page always gets an answer once the JSON parses.
		if (TextUtils.isEmpty(hostName)) {
			String rs = "";
			owner.webView.loadUrl("javascript:" + callback + "('" + rs + "')");
		} else {
			TipsPreferences prefs = new TipsPreferences(owner.act.getApplicationContext(), hostName);
			String rs = prefs.getString(key, "");
			owner.webView.loadUrl("javascript:" + callback + "(" + jsString(rs) + ")");

		}
	}
}
