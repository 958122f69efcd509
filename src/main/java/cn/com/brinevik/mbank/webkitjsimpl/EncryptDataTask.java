/*
 * Encrypts the "data" field of a JSON request with the CipherFactory instance for the owner's
 * activity. It passes the result in single quotes to the JavaScript function named by "callback".
 * A null request does nothing, and any failure is logged with no callback made.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.crypto.CipherFactory;

import org.json.JSONObject;

class EncryptDataTask implements Runnable {
	private final SysClientJsImpl owner;
	private final String ctg;

	EncryptDataTask(SysClientJsImpl owner, String ctg) {
		this.owner = owner;
		this.ctg = ctg;
	}

	@Override
	public void run() {
		if (null != ctg) {
			try {
				AppLog.debug(owner.tag, "ctg:" + ctg);
				JSONObject json = new JSONObject(ctg);
				String data = json.getString("data");
				String result = CipherFactory.getInstance(owner.act).encrypt(data);
				String callBack = json.getString("callback");
				owner.webView.loadUrl("javascript:" + callBack + "('" + result
						+ "')");
			} catch (Exception e) {
				AppLog.error(owner.tag, "Encrypt Data Error!", e);
				e.printStackTrace();
			}
		}
	}
}
