/*
 * Background thread that builds the server URL by putting the cached device id in place of the
 * @mobileMac placeholder. It fetches XML, parses it into activity.hintContent, and signals
 * activity.handler with 1 on success, or with 2 on blank content or any exception.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.apache.commons.lang.StringUtils;

public final class HazardHintLoader extends Thread
{

    public HazardHintLoader(HazardHintActivity hazardhintactivity)
    {
        super();
        activity = hazardhintactivity;
    }
    
    @Override
    public final void run()
    {
        try{
            // If getCachedDeviceId returns null, String.replace throws NullPointerException, which
            // the catch turns into message 2.
            String url = UrlManager.buildServerUrl("SERVER_SAFTY_ACCOUNCE_URL").replace("@mobileMac",AndroidUtil.getCachedDeviceId(activity.getApplicationContext()));
            AppLog.info("HazardHintActivity---", (new StringBuilder()).append("\u98ce\u9669\u63d0\u793aurl:---").append(url).toString());
            String xml = XmlParser.fetchXml(url);
            // hintContent is written on this thread and read by HazardHintHandler once the message
            // is delivered.
            activity.hintContent = cn.com.brinevik.mbank.xml.bean.XmlParser.parseContent(xml);
            // isBlank counts null, empty and whitespace-only content as a failure.
            if(StringUtils.isBlank(activity.hintContent)){
                AppLog.error(activity.tag, "\u52a0\u8f7d\u98ce\u9669\u63d0\u793a\u6570\u636e\u5931\u8d25!");
                activity.handler.sendEmptyMessage(2);
            }
            else if(activity.hintContent == null)
            {
                activity.handler.sendEmptyMessage(2);
            } else
            {
                activity.handler.sendEmptyMessage(1);
            }
        }
        catch(Exception exception)
        {
            activity.handler.sendEmptyMessage(2);
            exception.printStackTrace();
        }
    }
    final HazardHintActivity activity;
}
