/*
 * Background request that resolves the real target URL for an ActionDispatcher request, then opens
 * it. doInBackground posts the request parameters to a URL registered under a fixed page key.
 * onPostExecute runs on the UI thread: it reads the "url" field of the JSON reply, stores it as
 * the menu URL for the request's action key and opens the home screen on it. An empty reply, or
 * one without "url", shows the default network error instead.
 */
package cn.com.brinevik.mbank.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.landania.mbank.model.BaseData;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import cn.com.landania.mbank.R;
final class MarketingUrlTask extends AsyncTask
{
	final ActionDispatcher owner;
	private BaseData request = null;
	
	private MarketingUrlTask(ActionDispatcher actiondispatcher)
	{
		owner = actiondispatcher;
	}
	
	protected final Object doInBackground(Object[] params)
	{
		request = ((BaseData[]) params)[0];
		String _url = request.reqUrl;
		// A URL longer than two characters loses its first character, e.g. "/abc" becomes "abc".
		if (_url.length() > 2)
			_url = _url.substring(1);
		UrlManager.pageUrls.put("marketingRepMsg", _url);
		return XmlParser.requestJson(UrlManager.getUrl("marketingRepMsg"), request.requestParams);
	}
	
	protected final void onPostExecute(Object result)
	{
		String str = (String) result;
		if (TextUtils.isEmpty(str))
		{
			DialogUtil.showMessage(owner.activity, owner.activity.getResources().getString(R.string.neterror_default_net_error));
			return;
		}
		String url = "";
		try
		{
			url = new JSONObject(str).getString("url");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			DialogUtil.showMessage(owner.activity, owner.activity.getResources().getString(R.string.neterror_default_net_error));
			return;
		}
		UrlManager.menuUrls.put(request.actionKey, url);
		UrlManager.pageUrls.remove(request.actionKey);
		owner.activity.startHomeWithUrl(request.actionKey, !request.hideBack, request.extra);
		owner.activity.overridePendingTransition(0, 0);
	}
	
	MarketingUrlTask(ActionDispatcher actiondispatcher, byte byte0)
	{
		this(actiondispatcher);
	}
}
