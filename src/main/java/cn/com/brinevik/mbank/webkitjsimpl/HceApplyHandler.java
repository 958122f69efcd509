/*
 * Takes the result message of an HCE card application and passes the message object's text, or ""
 * when it is null, as a quoted string to the task's JavaScript callback.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class HceApplyHandler extends Handler {
	
	private final HceApplyTask task;

	HceApplyHandler(HceApplyTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		String statusStr = "";
		if (msg.obj != null) {
			statusStr = msg.obj.toString();
		}
		task.owner.webView.loadUrl("javascript:" + task.callbank + "("
				+ JSONObject.quote(statusStr).replace("%", "\\u0025") + ")");
	}

}
