/*
 * Background thread that requests the merchant address with the session's cookies for the
 * production host and reports back through mainHandler. A timeout reply sends message 16, and a
 * reply that fails to parse or lacks url sends 2. On success the url is stored under
 * common_merchent_url, a CommonMerchantLaunchRunnable is posted, and then message 20 is sent.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共商户URL请求线程
 */
public final class CommonMerchantUrlThread extends Thread
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**访问URL*/
	private String url;
	/**
	 * Tells the launch runnable where to read the title: the merchant menu when true, the pending
	 * data when false.
	 */
	boolean fromMenu;

	public CommonMerchantUrlThread(YTActivity activity
			, String url,boolean fromMenu)
	{
		super();
		this.activity = activity;
		this.url = url;
		this.fromMenu = fromMenu;
	}
	
	/**
	 * Read by the launch runnable after this thread runs; set it to false before start to keep the
	 * calling activity open.
	 */
	boolean finishOnLoad = true;

	@Override
	public final void run()
	{
		String loadUrl = url;
		// 获取URL
		String result = NetUtil.sendFormRequestWithEntity(loadUrl, (HttpEntity) null,
				(List) activity.userSession.getCookieMap().get(AppConfig2.prodHost));
		// 处理URL访问结果
		String toUrl="";
		try
		{
			JSONObject json = new JSONObject(result);
            if (json.has("isTimeOut") && json.getBoolean("isTimeOut"))
            {
                activity.mainHandler.sendEmptyMessage(16);
                return;
            }
			toUrl = json.getString("url");
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			activity.mainHandler.sendEmptyMessage(2);
			return;
		}
		AppLog.info(activity.logTag, "toUrl:" + toUrl);
		UrlManager.menuUrls.put("common_merchent_url", toUrl);
		// 启动载入菜单标签对应页面线程
		activity.mainHandler.post(new CommonMerchantLaunchRunnable(this));
		activity.mainHandler.sendEmptyMessage(20);
	}

}
