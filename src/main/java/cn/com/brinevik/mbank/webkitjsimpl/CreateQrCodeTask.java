package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统客户端
 */
class CreateQrCodeTask implements Runnable
{
    final SysClientJsImpl owner;
    final String dimensionCodeMsg;

    CreateQrCodeTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.dimensionCodeMsg = paramString;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "生成二维码dimensionCodeMsg:" + this.dimensionCodeMsg);
        try
        {
            // Both FZAM and MD5 are required. A missing key or bad JSON throws before any intent
            // starts, so this activity stays open.
            JSONObject jsonObject = new JSONObject(this.dimensionCodeMsg);
            String str1 = jsonObject.getString("FZAM");
            String str2 = jsonObject.getString("MD5");
            Intent localIntent = new Intent();

            localIntent.putExtra("money", str1);
            localIntent.putExtra("MD5_str", str2);
            localIntent.setAction("cn.com.landania.mbank.xw.action.createTwoDimensionCode");
            this.owner.act.startActivityForResult(localIntent, 2);
            this.owner.act.overridePendingTransition(0, 0);
            // Finishing here takes this page off the back stack once the code screen has started.
            this.owner.act.finish();
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}
