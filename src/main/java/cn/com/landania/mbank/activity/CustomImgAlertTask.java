/*
 * Posts a JSON request on a background thread and, back on the main thread, opens the web address
 * named in the reply and closes the calling activity. onPreExecute shows the shared loading
 * dialog. doInBackground normalises the path, stores it under the key getCustomImgAlertUrl in
 * UrlManager.pageUrls, and posts the body from buildRequestBody. onPostExecute dismisses the
 * dialog before reading the reply, and an empty reply shows a network-check alert instead.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.DialogUtil;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.json.JSONException;
import org.json.JSONObject;

final class CustomImgAlertTask extends AsyncTask {
	
	final CustomImgAlertActivity alertActivity;
	private String url;
	private String transId;
	private String toUrl;
	private Activity activity;
	private String flag;
	
	public CustomImgAlertTask(CustomImgAlertActivity alertActivity, String url, String toUrl, String transId, Activity activity, String flag) {
		this.alertActivity = alertActivity;
		this.url = url;
		this.transId = transId;
		this.toUrl = toUrl;
		this.activity = activity;
		this.flag = flag;
	}

	private String buildRequestBody() {
		JSONObject object = new JSONObject();
		try {
			object.put("TransId", transId);
			object.put("flag", flag);
			object.put("toUrl", toUrl);
		} catch (JSONException e) {
			AppLog.error(alertActivity.logTag, e.getMessage(), e);
		}

		return object.toString();
	}

	@Override
	protected final Object doInBackground(Object... params){
		// Only a leading slash is removed, so "/a/b" becomes "a/b"; a path without one is stored
		// unchanged.
		if(!TextUtils.isEmpty(url) && url.startsWith("/"))
			url = url.replaceFirst("/", "");
		// The map entry is written just before getUrl is asked for the same key, and it replaces
		// any earlier path stored under it.
		UrlManager.pageUrls.put("getCustomImgAlertUrl", url);
		String result = XmlParser.postRequest(UrlManager.getUrl("getCustomImgAlertUrl"),
				buildRequestBody());
		return result;
	}

	@Override
	protected final void onPostExecute(Object result0){
		//取消dialog
		String result = (String)result0;
		LoadingDialog.dismiss();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject content = new JSONObject(result);
				if (content.has("URL")) {
					String url = content.getString("URL");
					if (!TextUtils.isEmpty(url)) {
						CustomImgAlertActivity.openWebPage(alertActivity, url);
					}
					activity.finish();
				}
			} catch (JSONException e) {
				AppLog.error(alertActivity.logTag, e.getMessage(), e);
				alertActivity.finish();
			}
			// Reached for every non-empty reply, including after a parse failure or a reply
			// without URL, so the calling activity closes whether or not a page was opened.
			activity.finish();
		}else{
			DialogUtil.showAlertDialog(activity, 0, 
					activity.getApplicationContext().getResources()
				.getString(R.string.str_check_net), null, false);
		}
	}

	@Override
	protected final void onPreExecute() {
		LoadingDialog.show(activity, null);
	}
}
