package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统客户端
 */
class GatherCodeDetailTask implements Runnable
{
    final SysClientJsImpl owner;
    final String twodimensioncodeInformation;

    GatherCodeDetailTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.twodimensioncodeInformation = paramString;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "收款查询界面点击获取的json值twodimensioncodeInformation:"
                + this.twodimensioncodeInformation);
        try
        {
            // All five keys must be present. A missing key or bad JSON throws before the intent
            // starts, so nothing opens.
            JSONObject localJSONObject = new JSONObject(this.twodimensioncodeInformation);
            String str1 = localJSONObject.getString("CORP_CONF_TIME");
            String str2 = localJSONObject.getString("CORP_AMT");
            String str3 = localJSONObject.getString("CORP_STATUS");
            String str4 = localJSONObject.getString("MD5");
            String str5 = localJSONObject.getString("url");
            Intent localIntent = new Intent();

            localIntent.putExtra("gatherTime", str1);
            localIntent.putExtra("gatherMoney", str2);
            localIntent.putExtra("gatherStatus", str3);
            localIntent.putExtra("MD5_str", str4);
            localIntent.putExtra("url", str5);
            // flag "2" with the gather* extras marks the receipt detail. The creation detail sends
            // "1" with the create* extras to the same action.
            localIntent.putExtra("flag", "2");
            localIntent.setAction("cn.com.landania.mbank.xw.action.twodimensioncode_detail");
            this.owner.act.startActivityForResult(localIntent, 2);
            // Unlike the creation detail, this activity is not finished and stays beneath the
            // detail screen.
            this.owner.act.overridePendingTransition(0, 0);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
