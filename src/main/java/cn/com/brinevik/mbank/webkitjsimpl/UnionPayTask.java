/*
 * Starts a UnionPay payment by passing the request's "tn", "model" and "crossurl" values to
 * UpdateHelper.startUnionPay, after saving "callbackfunc" in owner.upPayCallbackFun.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.helper.UpdateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */
class UnionPayTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String jsonStr;

	UnionPayTask(SysClientJsImpl owner, String jsonStr) {
		this.owner = owner;
		this.jsonStr = jsonStr;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject=new JSONObject(jsonStr);
			// Stored before the other keys are read, so it stays set even when a later key is
			// missing and the payment never starts.
			owner.upPayCallbackFun = jsonObject.getString("callbackfunc");
			UpdateHelper.startUnionPay(owner.act, jsonObject.getString("tn"),
					jsonObject.getString("model"), jsonObject.getString("crossurl"));
		} catch (JSONException e) {
			AppLog.error(owner.tag, e.getMessage(), e);
		}
	}
}
