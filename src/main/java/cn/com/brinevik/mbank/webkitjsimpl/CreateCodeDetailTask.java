/*
 * Opens the detail screen of a created two-dimension code from the JSON a page passes. run reads
 * five string fields and puts them as intent extras with flag "1". It then starts the
 * twodimensioncode_detail action with request code 2 and no transition animation, and finishes the
 * owner's activity.
 */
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

    CreateCodeDetailTask(SysClientJsImpl owner, String dimensionCodeDetail)
    {
        this.owner = owner;
        this.dimensionCodeDetail = dimensionCodeDetail;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "dimensionCodeDetail:" + this.dimensionCodeDetail);
        try
        {
            // A missing key among the five, or text that is not a JSON object, throws
            // JSONException; it is printed and nothing is started.
            JSONObject jsonObject = new JSONObject(this.dimensionCodeDetail);
            String createTime = jsonObject.getString("CORP_INTI_TIME");
            String createMoney = jsonObject.getString("CORP_AMT");
            String createStatus = jsonObject.getString("CORP_STATUS");
            String md5 = jsonObject.getString("MD5");
            String url = jsonObject.getString("url");
            Intent intent = new Intent();

            intent.putExtra("createTime", createTime);
            intent.putExtra("createMoney", createMoney);
            intent.putExtra("createStatus", createStatus);
            intent.putExtra("MD5_str", md5);
            intent.putExtra("url", url);
            // Flag "1" marks the created-code case; GatherCodeDetailTask opens the same action
            // with "2".
            intent.putExtra("flag", "1");
            intent.setAction("cn.com.landania.mbank.xw.action.twodimensioncode_detail");
            this.owner.act.startActivityForResult(intent, 2);
            this.owner.act.overridePendingTransition(0, 0);
            this.owner.act.finish();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
