/*
 * Reports NFC readiness to the page. It reads the callback name from "NFCAvailableCallBack" and
 * calls that function with 1 when NfcSupport reports NFC available and the default adapter is
 * enabled, and with 0 otherwise.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.nfc.NfcAdapter;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.nfc.NfcSupport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * nfc可用性判断
 */
class NfcStatusTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String str;

	NfcStatusTask(SysClientJsImpl owner, String str) {
		this.owner = owner;
		this.str = str;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject=new JSONObject(str);
			String callBack = jsonObject.getString("NFCAvailableCallBack");
			// The && short-circuits, so the default adapter is queried only after isAvailable
			// returns true.
			String status = NfcSupport.isAvailable(owner.act)
					&& NfcAdapter.getDefaultAdapter(owner.act).isEnabled() ? "1" : "0";
			owner.webView.loadUrl("javascript:" + callBack + "("
					+ status + ")");
		} catch (JSONException e) {
			AppLog.error(owner.tag, e.getMessage(), e);
		}
	}
}
