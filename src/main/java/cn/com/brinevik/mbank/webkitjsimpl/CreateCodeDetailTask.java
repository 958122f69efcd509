package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统客户端
 */
class CreateCodeDetailTask implements Runnable
{
    final SysClientJsImpl owner;
    final String dimensionCodeDetail;

    CreateCodeDetailTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.dimensionCodeDetail = paramString;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "dimensionCodeDetail:" + this.dimensionCodeDetail);
        try
        {
            // All five keys must be present. A missing key or bad JSON throws before the intent
            // starts, so nothing opens and this activity stays.
            JSONObject jsonObject = new JSONObject(this.dimensionCodeDetail);
            String str1 = jsonObject.getString("CORP_INTI_TIME");
            String str2 = jsonObject.getString("CORP_AMT");
            String str3 = jsonObject.getString("CORP_STATUS");
            String str4 = jsonObject.getString("MD5");
            String str5 = jsonObject.getString("url");
            Intent localIntent = new Intent();

            localIntent.putExtra("createTime", str1);
            localIntent.putExtra("createMoney", str2);
            localIntent.putExtra("createStatus", str3);
            localIntent.putExtra("MD5_str", str4);
            localIntent.putExtra("url", str5);
            // flag "1" with the create* extras marks the creation detail. The receipt detail sends
            // "2" with the gather* extras to the same action.
            localIntent.putExtra("flag", "1");
            localIntent.setAction("cn.com.landania.mbank.xw.action.twodimensioncode_detail");
            this.owner.act.startActivityForResult(localIntent, 2);
            this.owner.act.overridePendingTransition(0, 0);
            this.owner.act.finish();
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
