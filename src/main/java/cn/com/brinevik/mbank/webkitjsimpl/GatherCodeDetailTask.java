/*
 * Opens the detail screen of a received payment from the JSON that the collection query page
 * passes on a tap. run reads five string fields and puts them as extras with flag "2". It then
 * starts the twodimensioncode_detail action with request code 2 and no animation.
 */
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

    GatherCodeDetailTask(SysClientJsImpl owner, String twodimensioncodeInformation)
    {
        this.owner = owner;
        this.twodimensioncodeInformation = twodimensioncodeInformation;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "收款查询界面点击获取的json值twodimensioncodeInformation:"
                + this.twodimensioncodeInformation);
        try
        {
            // A missing key or malformed text throws JSONException, which is printed, and nothing
            // is started.
            JSONObject jsonObject = new JSONObject(this.twodimensioncodeInformation);
            String gatherTime = jsonObject.getString("CORP_CONF_TIME");
            String gatherMoney = jsonObject.getString("CORP_AMT");
            String gatherStatus = jsonObject.getString("CORP_STATUS");
            String md5 = jsonObject.getString("MD5");
            String url = jsonObject.getString("url");
            Intent intent = new Intent();

            intent.putExtra("gatherTime", gatherTime);
            intent.putExtra("gatherMoney", gatherMoney);
            intent.putExtra("gatherStatus", gatherStatus);
            intent.putExtra("MD5_str", md5);
            intent.putExtra("url", url);
            intent.putExtra("flag", "2");
            intent.setAction("cn.com.landania.mbank.xw.action.twodimensioncode_detail");
            this.owner.act.startActivityForResult(intent, 2);
            // Unlike CreateCodeDetailTask, the owner's activity is not finished here, so it stays
            // open beneath the detail screen.
            this.owner.act.overridePendingTransition(0, 0);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
