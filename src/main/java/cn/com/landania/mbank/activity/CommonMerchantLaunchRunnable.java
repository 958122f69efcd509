/*
 * Runs on the main thread after CommonMerchantUrlThread has stored the merchant address under
 * common_merchent_url. The address is loaded in the existing web view if the current page is
 * outside the app's domain and server base URL, or if the new address is inside them. Otherwise a
 * new home-action activity is started, titled from the merchant menu or the pending data. The
 * calling activity is finished when finishOnLoad is set.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;

final class CommonMerchantLaunchRunnable implements Runnable
{

	final CommonMerchantUrlThread parentThread;

	CommonMerchantLaunchRunnable(CommonMerchantUrlThread parentThread)
	{
		super();
		this.parentThread = parentThread;
	}

	@Override
	public final void run()
	{
		if (parentThread.activity.webKitView != null && parentThread.activity.webKitView.webView != null)
		{
			String currLoadUrl = parentThread.activity.webKitView.webView.getUrl();
			String toLoadUrl = UrlManager.getUrl("common_merchent_url");
			// A null current URL counts as external, so the merchant page replaces it in place.
			if (currLoadUrl == null || !(currLoadUrl.contains(AppConfig2.domain) || currLoadUrl.contains(AppConfig2.mbServerBaseUrl)))
			{
				// 当前页面不是内部页面, 在当前页面加载
				parentThread.activity.webKitView.loadUrl(toLoadUrl, "");
				return;
			}
			if (toLoadUrl.contains(AppConfig2.domain) || toLoadUrl.contains(AppConfig2.mbServerBaseUrl))
			{
				// 内部跳转内部
				parentThread.activity.webKitView.loadUrl(toLoadUrl, "");
				return;
			}
		}
		// Also reached when the web view is missing, or when an internal page would jump to an
		// external address.
		String _titleName = "";
		boolean _showTitle = false;
		if (parentThread.fromMenu)
		{
			_titleName = parentThread.activity.userSession.getMerchantMenu().getTitle();
			_showTitle = parentThread.activity.userSession.getMerchantMenu().isShowTitle();
		}
		else
		{
			_titleName = parentThread.activity.userSession.getPendingData().title;
			_showTitle = parentThread.activity.userSession.getPendingData().titleFlag;
		}
		// 启动处理URL的Activity
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("action_url", null);
		b.putString("titleName", _titleName);
		b.putString("load_url", "common_merchent_url");
		// The flag is inverted: showTitle true gives isNotShowTitle false.
		b.putBoolean("isNotShowTitle", !_showTitle);
		i.putExtras(b);
		i.setAction("cn.com.landania.mbank.xw.action.home");
		// 启动处理URL的Activity
		parentThread.activity.startActivity(i);
		// 取消切换动画
		parentThread.activity.overridePendingTransition(0, 0);
		if (parentThread.finishOnLoad)
		{
			parentThread.activity.finish();
		}
	}
}
