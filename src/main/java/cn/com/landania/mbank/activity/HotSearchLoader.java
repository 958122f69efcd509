/*
 * Loads the hot-search list from the cached "hotsearch" setting or, when that setting is empty,
 * from the server. The text is parsed as a JSON array of objects with SPOT_DESC and SPOT_NAME
 * fields, and those objects refill the activity's resultItems. It then sends message 6 so the
 * handler dismisses the loading indicator and binds the list.
 */
package cn.com.landania.mbank.activity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.brinevik.mbank.bean.HotSearchItem;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.xml.XmlParser;

/**
 * 加载热门搜索词汇线程.
 */
final class HotSearchLoader
    implements Runnable
{
    final SearchMenuActivity activity;
    HotSearchLoader(SearchMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void run()
    {
        try
        {
            String xmlString = activity.settings.getString("hotsearch", "");
            if (TextUtils.isEmpty(xmlString))
            {
                xmlString = XmlParser.parse(UrlManager.getUrl("hotsearch"));
                // The response is parsed once before caching: if it isn't a JSON array, this line
                // throws, so the response is never stored and the next run fetches it again.
                new JSONArray(xmlString);
                activity.settings.putString2("hotsearch", xmlString);
            }
            JSONArray jsonHotSearchItem = new JSONArray(xmlString);
            activity.resultItems.clear();
            for (int i = 0; i < jsonHotSearchItem.length(); i++)
            {
                JSONObject jsonItem = jsonHotSearchItem.getJSONObject(i);
                String spotDesc = jsonItem.getString("SPOT_DESC");
                String spotName = jsonItem.getString("SPOT_NAME");
                HotSearchItem hotSearchItem = new HotSearchItem();
                hotSearchItem.setSpotDesc(spotDesc);
                hotSearchItem.setSpotName(spotName);
                activity.resultItems.add(hotSearchItem);
            }
            activity.handler.sendEmptyMessage(6);
        }
        catch (JSONException e)
        {
            // Message 6 is still sent when parsing fails, so the loading indicator is dismissed;
            // resultItems keeps whatever state it had when the failure happened.
            e.printStackTrace();
            activity.handler.sendEmptyMessage(6);
        }
    }
}
