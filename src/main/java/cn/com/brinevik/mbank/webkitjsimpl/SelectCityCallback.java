/*
 * Passes the region picked in a city chooser to the page. The Bundle's "cityMsg" text is inserted
 * unquoted as the argument of the function named by the stored request's "selectedCallBack".
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.callback.ConfirmCallback;

import org.json.JSONException;
import org.json.JSONObject;

//地区选择回调
class SelectCityCallback implements ConfirmCallback {
	
	private final SysClientJsImpl owner;
	private final JSONObject jsonObject;

	SelectCityCallback(SysClientJsImpl owner, JSONObject jsonObject) {
		this.owner = owner;
		this.jsonObject = jsonObject;
	}

	@Override
	public void confirm(Bundle bundle) {
		String callBack = bundle.getString("cityMsg");
		try {
			String selectedCallBack;
			// A request without "selectedCallBack" is only logged, and the choice is dropped.
			selectedCallBack = jsonObject.getString("selectedCallBack");
			owner.webView.loadUrl("javascript:" + selectedCallBack + "("
					+ callBack + ")");
		} catch (JSONException e) {
			AppLog.error(owner.tag, e.toString());
		}

	}

}
