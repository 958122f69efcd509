/*
 * Fetches a server-chosen URL for this device and opens it in the activity. run encrypts a JSON of
 * a fixed menu id and the device UUID and posts it to the URL registered under getexiantong. It
 * passes the reply's url field to openIntackUrl. A blank reply or any exception posts a notifier
 * to BackgroundLauncher.mainHandler instead.
 */
package cn.com.brinevik.mbank.config;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.CipherFactory;
import cn.com.brinevik.mbank.xml.XmlParser;

import org.json.JSONObject;

final class ServerUrlLoader implements Runnable
{
    final YTActivity activity;

    ServerUrlLoader(YTActivity activity)
    {
        this.activity = activity;
    }

    // 线程主体方法，获取服务器地址
    @Override
    public final void run()
    {
        final String sn = AndroidUtil.getUuid(activity);
        try
        {
            JSONObject infoJson = new JSONObject();
            infoJson.put("menuId", "CM000001");
            infoJson.put("deviceId", sn);
            String cipherText = CipherFactory.getInstance(activity).encrypt(infoJson.toString());
            String respStr = XmlParser.sendRequest(UrlManager.getUrl("getexiantong"), cipherText);

            if (StringUtil.isBlank(respStr))
            {
                BackgroundLauncher.mainHandler.post(new UrlEmptyNotifier(this));
            }
            else
            {
                JSONObject respJson = new JSONObject(respStr);
                String url = respJson.getString("url");
                // Called directly on the thread running run(), unlike the failure paths, which go
                // through mainHandler.
                activity.openIntackUrl(url);
            }
        }
        catch (Exception e)
        {
            AppLog.e("GetUrlForServer", e.toString());
            BackgroundLauncher.mainHandler.post(new UrlErrorNotifier(this));
        }
    }
}
