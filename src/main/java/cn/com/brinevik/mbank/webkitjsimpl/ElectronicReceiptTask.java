/*
 * Opens the electronic receipt screen. The page passes JSON whose imageUrl is stored in
 * UrlManager.pageUrls, and then the receipt activity starts without extras or animation. Bad JSON
 * or a missing imageUrl is only logged.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

class ElectronicReceiptTask implements Runnable {
    final SysClientJsImpl owner;
    final String url;

    ElectronicReceiptTask(SysClientJsImpl impl, String url) {
        this.owner = impl;
        this.url = url;
    }

    public void run() {
        AppLog.info(this.owner.tag, "电子回单:" + this.url);

        try {
            JSONObject json = new JSONObject(this.url);
            AppLog.debug(this.owner.tag, " jsonOj:" + json);
            // substring(1) drops the first character, so /img/a.png is stored as img/a.png.
            String imgUrl = json.getString("imageUrl").substring(1);
            UrlManager.pageUrls.put("imageUrl", imgUrl);
            Intent in = new Intent();
            in.setAction("cn.com.landania.mbank.xw.huidan.Huidan");
            this.owner.act.startActivity(in);
            this.owner.act.overridePendingTransition(0, 0);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }
}
