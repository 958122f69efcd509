/*
 * Runs one branch query on its background looper for each message it receives. It first fetches
 * the server's current date and time into AppConfig2 statics. It then fetches the results page for
 * its type and the activity's pageIndex and parses it into a LocationResult. It reports to the
 * activity's workHandler with code 1 and the row list, code 2 when parsing returns null, or code 3
 * on any exception. A failed time fetch only clears the stored time; the results fetch still runs.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.LocationResult;

import org.apache.commons.lang.StringUtils;

final class NodeQueryHandler extends Handler
{
	final NodeServiceActivity	activity;

	/**
	 * type is fixed at construction, so a changed nodeType needs a new handler, which is why the
	 * listeners build one per query.
	 */
	private int					type;

	public NodeQueryHandler(NodeServiceActivity nodeServiceActivity, int type, Looper looper)
	{
		super(looper);
		this.activity = nodeServiceActivity;
		this.type = type;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Both fetches are skipped once the activity is finishing.
		if (!activity.instance.isFinishing())
		{
			try
			{
				// The @mobileMac placeholder in the server URL is replaced with the cached device
				// id before the request.
				String currentDateTimeUrl = UrlManager.buildServerUrl("currentDateTime").replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.instance));
				AppLog.debug(activity.tag, "\u8bf7\u6c42\u670d\u52a1\u5668\u5f53\u524d\u65e5\u671f\u65f6\u95f4\u7684url:" + currentDateTimeUrl);
				String currentTimeStr = XmlParser.fetch(currentDateTimeUrl);
				if (currentTimeStr != null)
					currentTimeStr = currentTimeStr.trim();
				// 服务器时间格式为 "yyyy-MM-dd HH:mm:ss"
				if (StringUtils.isNotBlank(currentTimeStr) && currentTimeStr.matches("[0-9 -:]{19}"))
				{
					AppLog.info(activity.tag, "currentDateTime:" + currentTimeStr + ",length:" + currentTimeStr.length());
					// Splitting on spaces puts the date part at index 0; a value without a space
					// gives one piece, and nothing is stored.
					String[] timeStrSplit = currentTimeStr.split(" ");
					// Only a 19-character value is stored. The text before the first space becomes
					// queryDate.
					if (timeStrSplit != null && timeStrSplit.length > 1)
					{
						AppConfig2.serverTime = currentTimeStr;
						AppConfig2.queryDate = timeStrSplit[0];
						AppLog.debug(activity.tag, "\u8bbe\u7f6e\u670d\u52a1\u5668\u65f6\u95f4\u3002" + AppConfig2.serverTime);
					}
				}
			}
			catch (Exception excep)
			{
				// Any failure in the time fetch clears both values, so no earlier server time
				// outlives a failed request.
				AppConfig2.queryDate = null;
				AppConfig2.serverTime = null;
				excep.printStackTrace();
			}
			try
			{
				// buildUrl supplies the URL for this type, and its @pageNo placeholder is replaced
				// with the activity's current pageIndex.
				String urlString2 = activity.buildUrl(type).replace("@pageNo", String.valueOf(activity.pageIndex));
				AppLog.debug(activity.tag, "\u8bf7\u6c42\u7684\u7f51\u70b9 url:---" + urlString2);
				String message = XmlParser.fetch(urlString2);
				AppLog.verbose(activity.tag, "message:" + message);
				LocationResult parser = cn.com.brinevik.mbank.xml.bean.XmlParser.parseLocations(message, activity);
				if (parser == null)
				{
					parser = new LocationResult();
					// A null parse sends code 2 without rows, so nodeList keeps whatever it
					// already held.
					activity.workHandler.sendEmptyMessage(2);
				}
				else if (!activity.instance.isFinishing())
				{
					// Results are appended, so callers must clear nodeList before a fresh query.
					// Nothing is updated if the activity is finishing by now. The rows go to
					// workHandler, which appends them on the UI thread the list is drawn on.
					activity.pageInfo.setTotalPageCount(parser.getTotalPageCount());
					activity.pageInfo.setTotalCount(parser.getTotalCount());
					AppLog.debug(activity.tag, "parser:---" + String.valueOf(parser.getLocations()));
					activity.workHandler.obtainMessage(1, parser.getLocations()).sendToTarget();
				}
			}
			catch (Exception e)
			{
				// Any exception in the fetch or the parse sends code 3, and the stack trace goes
				// to standard error.
				activity.workHandler.sendEmptyMessage(3);
				e.printStackTrace();
			}
		}
	}
}
