/*
 * Opens the screen that creates a two-dimension code. run reads the amount (FZAM) and MD5 from the
 * page's JSON and passes them as the extras "money" and "MD5_str". It starts the
 * createTwoDimensionCode action with request code 2 and no animation, then finishes the owner's
 * activity.
 */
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

    CreateQrCodeTask(SysClientJsImpl owner, String dimensionCodeMsg)
    {
        this.owner = owner;
        this.dimensionCodeMsg = dimensionCodeMsg;
    }

    @Override
    public void run()
    {
        AppLog.debug(this.owner.tag, "生成二维码dimensionCodeMsg:" + this.dimensionCodeMsg);
        try
        {
            // A missing FZAM or MD5 key, or malformed text, throws JSONException, which is
            // printed; no activity starts and the owner's activity stays open.
            JSONObject jsonObject = new JSONObject(this.dimensionCodeMsg);
            String money = jsonObject.getString("FZAM");
            String md5 = jsonObject.getString("MD5");
            Intent intent = new Intent();

            intent.putExtra("money", money);
            intent.putExtra("MD5_str", md5);
            intent.setAction("cn.com.landania.mbank.xw.action.createTwoDimensionCode");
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
