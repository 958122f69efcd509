package cn.com.landania.mbank.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.AppManager;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles message 20, which YTActivityParseThread sends after writing messageJson. If the JSON has
 * a URL field, that URL is stored under the menu key choujiang_loadpage, read back through
 * UrlManager.getUrl and loaded in the web view. An empty messageJson shows a failure dialog on the
 * activity AppManager returns. Because the handler uses the no-argument Handler constructor, it
 * runs on the creating thread's looper.
 */
final class YTActivityMessageHandler extends Handler{
	
	final YTActivity activity;
	
	YTActivityMessageHandler(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message){
		switch (message.what) {
			case 20: {
				YTActivity.dismissLoading();
				if (StringUtils.isNotEmpty(activity.messageJson)) {
					AppLog.debug(activity.logTag, "营销区messageJSON:" + activity.messageJson);
					try {
						JSONObject jsonObject = new JSONObject(
								activity.messageJson);
						// getString throws JSONException when URL is missing; that exception is
						// logged below.
						final String url = jsonObject
								.getString("URL");
						UrlManager.menuUrls.put(
								"choujiang_loadpage", url);
						final String targetUrl = UrlManager.getUrl("choujiang_loadpage");
						activity.webKitView.loadUrl(targetUrl, "");
						break;
					} catch (JSONException e) {
						YTActivity.dismissLoading();
						AppLog.error(activity.logTag, e.getMessage(), e);
						break;
					}
				} else {
					DialogUtil.showMessage((Context) AppManager.getInstance().getActivity(), "获取数据失败!");
				}
				break;
			}
		}
		// This runs after the switch for every message, including codes other than 20.
		YTActivity.dismissLoading();
	}
}
