/*
 * Posts the request body to the credit card URL on a background thread and turns the JSON reply
 * into a page address. When STATUS is 1, the reply's URL gets encryptStr with the carInfo value
 * appended and is stored under cradit_CommonUrl. CreditHomeLaunchRunnable is then posted, followed
 * by message 1. An empty reply, any other status or a parse error sends message 21.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用卡请求URL线程
 */
final class CreditUrlLoadThread extends Thread
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**请求URL*/
	final String requestUrl;
	/**请求体*/
	final String requestBody;

	CreditUrlLoadThread(YTActivity activity, String requestUrl, String requestBody)
	{
		super();
		this.activity = activity;
		this.requestUrl = requestUrl;
		this.requestBody = requestBody;
	}

	@Override
	public final void run()
	{
		String entity = XmlParser.requestWithBody(requestUrl, requestBody);
		if (StringUtil.isEmpty(entity))
		{
			activity.mainHandler.sendEmptyMessage(21);
		}
		else
		{
			try
			{
				// 解析返回信息
				JSONObject json = new JSONObject(entity);
				String resultDesc = "";
				if (json.has("MSG"))
				{
					resultDesc = json.getString("MSG");
				}
				String flag = "";
				if (json.has("STATUS"))
				{
					flag = json.getString("STATUS");
				}
				// A missing carInfo leaves content empty, so encryptStr is appended with no value.
				String content = "";
				if (json.has("carInfo"))
				{
					content = json.getString("carInfo");
				}
				if (flag.equals("1"))
				{
					// 加载信用卡首页
					String commonUrl = json.getString("URL");
					// Example: a/b?x=1 becomes a/b?x=1&encryptStr=V, while a/b becomes
					// a/b?encryptStr=V.
					if (commonUrl.contains("?"))
					{
						commonUrl = commonUrl + "&encryptStr=" + content;
					}
					else
					{
						commonUrl = commonUrl + "?encryptStr=" + content;
					}
					UrlManager.menuUrls.put("cradit_CommonUrl", commonUrl);
					activity.mainHandler.post(new CreditHomeLaunchRunnable(this));
					activity.mainHandler.sendEmptyMessage(1);
				}
				else
				{
					activity.mainHandler.sendEmptyMessage(21);
				}
			}
			catch (JSONException e)
			{
				AppLog.e(activity.logTag, e.getMessage());
				activity.mainHandler.sendEmptyMessage(21);
			}
		}
	}
}
