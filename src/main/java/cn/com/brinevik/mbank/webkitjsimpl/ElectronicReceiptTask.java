package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

class ElectronicReceiptTask implements Runnable {
    final SysClientJsImpl this$0;
    final String val$url;

    ElectronicReceiptTask(SysClientJsImpl impl, String url) {
        this.this$0 = impl;
        this.val$url = url;
    }

    public void run() {
        AppLog.info(this.this$0.tag, "电子回单:" + this.val$url);

        try {
            JSONObject json = new JSONObject(this.val$url);
            AppLog.debug(this.this$0.tag, " jsonOj:" + json);
            String imgUrl = json.getString("imageUrl").substring(1);
            UrlManager.pageUrls.put("imageUrl", imgUrl);
            Intent in = new Intent();
            in.setAction("cn.com.landania.mbank.xw.huidan.Huidan");
            this.this$0.act.startActivity(in);
            this.this$0.act.overridePendingTransition(0, 0);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
}
