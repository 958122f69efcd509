/*
 * Fetches the city list from the server on a background thread, caches the raw response in private
 * preferences and reports back through the caller's Handler. A non-empty response is stored under
 * "infoCity" and followed by message 24 carrying the caller's tag; an empty one yields empty
 * message 2.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

/**
 * 加载惠生活城市信息
 */
public final class CityLoadThread extends Thread {
	/**
	 * context
	 */
	private Context context;
	/**
	 * 城市标签
	 */
	private String cityTag;
	/**
	 * cityLoadHandler
	 */
	private Handler handler;

	public CityLoadThread(Handler cityLoadHandler, Context context, String cityTag) {
		this.context = context;
		this.cityTag = cityTag;
		this.handler = cityLoadHandler;
	}

	@Override
	public final void run() {
		String webUrl = UrlManager.buildServerUrl("Hui_life_city_URL");
		// The device id replaces the @mobileMac placeholder in the request URL.
		webUrl = webUrl.replace("@mobileMac", AndroidUtil.getCachedDeviceId(context));
		String result = XmlParser.requestXml(webUrl);
		if (!TextUtils.isEmpty(result)) {
			SharedPreferences share = context.getSharedPreferences("HuiLifeActivity", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = share.edit();
			ed.putString("infoCity", result);
			// commit() writes synchronously, so the data is saved before the handler is told.
			ed.commit();
			// 城市信息已保存，通知调用方
			Message msg = handler.obtainMessage();
			msg.obj = cityTag;
			msg.what = 24;
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(2);
		}

	}
}
