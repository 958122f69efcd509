/*
 * Writes each key/value pair of a JSON object into the TipsPreferences store named for the owner's
 * host name. ReadStringTask reads from this same store.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.landania.mbank.prefs.TipsPreferences;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class SaveStringsTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String jsonStr;

	SaveStringsTask(SysClientJsImpl owner, String jsonStr) {
		this.owner = owner;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {		
		String hostName = owner.getHostName();
		// Without a host name nothing is saved, and the JSON is never parsed.
		if (TextUtils.isEmpty(hostName)) {
			return;
		}

		TipsPreferences prefs = new TipsPreferences(owner.act.getApplicationContext(), hostName);

		try {
			JSONObject kv = new JSONObject(jsonStr);

			Iterator<?> keys = kv.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();
				prefs.putString2(key, kv.getString(key));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
