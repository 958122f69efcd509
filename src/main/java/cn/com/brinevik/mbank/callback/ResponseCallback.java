/*
 * Declares the callback that receives a request's result code, message text and parsed JSON body.
 */
package cn.com.brinevik.mbank.callback;

import org.json.JSONObject;

/**
 * 请求Response回调
 *
 */
public interface ResponseCallback {
	public void onResponse(int rpCode, String msg, JSONObject body);
}
