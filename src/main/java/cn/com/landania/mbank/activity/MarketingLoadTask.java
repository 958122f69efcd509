/*
 * A raw AsyncTask. doInBackground builds the request URL, fetches the text and parses it into a
 * list off the UI thread. onPostExecute runs on the UI thread, where it hands that list to the
 * main view to sort and swaps in the tip pages.
 */
package cn.com.landania.mbank.activity;

import android.os.AsyncTask;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.util.List;

/**
 * 取营销活动列表（act1501，JSON 数组，见 XmlParser.parseMainMenuList）作首页广告栏的推广页：
 * 有数据时按排序号排好并换上它们的图片，否则保留默认的两页。
 */
final class MarketingLoadTask extends AsyncTask {
	final MBankMainView activity;

	MarketingLoadTask(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Replaces the @mobileMac placeholder in the configured URL with the cached device id.
		String url = UrlManager.buildServerUrl("yingxiaoInfoSearch").replace("@mobileMac",
				AndroidUtil.getCachedDeviceId(activity.getApplicationContext()));
		return cn.com.brinevik.mbank.xml.bean.XmlParser.parseMainMenuList(XmlParser.requestText(url));
	}

	@Override
	protected final void onPostExecute(Object result) {
		List tips = (List) result;
		// A null or empty result leaves the banner's existing pages untouched.
		if (tips != null && tips.size() > 0) {
			activity.sortTips(tips);
			// Only tips whose icon is already downloaded get a page; the rest keep the defaults.
			if (activity.tipDrawables.size() > 0) {
				activity.showTipPages();
				// 推广页替换了广告栏的页面, 已登录时头部重新放回最前
				activity.onDataRefresh();
			}
		}
	}
}
