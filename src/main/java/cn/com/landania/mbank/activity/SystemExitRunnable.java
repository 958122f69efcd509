/*
 * Sends the systemExit_url request, then exits the app through AppManager using the current
 * activity. Both steps run on whatever thread runs this Runnable.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppManager;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

/**
 * 系统退出线程
 */
final class SystemExitRunnable implements Runnable
{

	/**外部类对象引用*/
	final YTActivity activity;

	SystemExitRunnable(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// 退出系统
		String systemExitUrl = UrlManager.getUrl("systemExit_url");
		XmlParser.sendRequest(systemExitUrl);
		// 退出App
		AppManager.getInstance().exitApp(activity.currentActivity);
	}
	
}
