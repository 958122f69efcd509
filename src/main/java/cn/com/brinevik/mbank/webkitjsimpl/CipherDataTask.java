/*
 * Ciphers the "data" field of a JSON request, one comma-separated piece at a time, and passes the
 * result in single quotes to the JavaScript function named by "callback" in the owner's web view.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.brinevik.mbank.util.crypto.DataCipher;

import org.json.JSONObject;

class CipherDataTask implements Runnable {
	private final SysClientJsImpl owner;
	private final String ctg;

	CipherDataTask(SysClientJsImpl owner, String ctg) {
		this.owner = owner;
		this.ctg = ctg;
	}

	@Override
	public void run() {
		if (null != ctg) {
			try {
				JSONObject json = new JSONObject(ctg);
				String data = json.getString("data");
				String result = "";
				// For data "a,b" the result is cipher("a") + "," + cipher("b"). No comma is added
				// after the last piece, so the output has as many pieces as the split input.
				if (data.indexOf(",") != -1) {
					String[] dataArr = data.split(",");
					for (int i = 0; i < dataArr.length; i++) {
						result += DataCipher.getInstance().cipher(dataArr[i]);
						if (i != dataArr.length - 1) {
							result += ",";
						}
					}
				} else {
					result = DataCipher.getInstance().cipher(data);
				}
				String callBack = json.getString("callback");

				owner.webView.loadUrl("javascript:" + callBack + "('" + result
						+ "')");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
