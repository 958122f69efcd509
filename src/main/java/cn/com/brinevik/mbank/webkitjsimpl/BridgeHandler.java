/*
 * Runs page-bridge requests that arrive as messages. What 2 returns a cached-image result to a
 * page callback, 1 hides loading, 4 shows loading, and 20 handles a server response that is either
 * a redirect URL or a timeout. Unknown codes and the redirect path end by hiding the loading
 * indicator.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

class BridgeHandler extends Handler {
    final SysClientJsImpl owner;

    BridgeHandler(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void handleMessage(Message msg) {
        // timeout handling for fund transactions
        switch (msg.what) {
            case 2:
                // 图片缓存下载(getCustomImage)的结果交给页面
                HashMap hashMap = (HashMap) msg.obj;
                this.owner.webView.loadUrl("javascript:" + hashMap.get("printImgIntent") + "('" + hashMap.get("result") + "')");
                return;
            case 1:
                YTActivity.dismissLoading();
                break;
            case 4:
                this.owner.act.showLoading();
                return;
            case 20:
                String jsonStr = (String)msg.obj;
                String url;
                if(StringUtils.isEmpty(jsonStr)) {
                    YTActivity.dismissLoading();
                    return;
                } else {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        // An isTimeOut of true clears the session and goes to login. Otherwise, a
                        // missing url shows the alert unless the activity is finishing.
                        if(!json.has("isTimeOut") || !json.getBoolean("isTimeOut")) {
                            if(!json.has("url")) {
                                if(!this.owner.act.isFinishing()) {
                                    YTActivity.dismissLoading();
                                    this.owner.act.showAlertDialog(this.owner.act, "\u901a\u4fe1\u8d85\u65f6\uff0c\u8d44\u91d1\u7c7b\u4ea4\u6613\u8bf7\u6838\u5bf9\u8d26\u6237\u4fe1\u606f\uff01");
                                    this.owner.isProgress = true;
                                }
                                return;
                            }

                            url = json.getString("url");
                        } else {
                            this.owner.clearSessionAndLogin("");
                            YTActivity.dismissLoading();
                            this.owner.isProgress = true;
                            return;
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        if(!this.owner.act.isFinishing()) {
                            this.owner.act.showAlertDialog(this.owner.act, "\u901a\u4fe1\u8d85\u65f6\uff0c\u8d44\u91d1\u7c7b\u4ea4\u6613\u8bf7\u6838\u5bf9\u8d26\u6237\u4fe1\u606f\uff01");
                            this.owner.isProgress = true;
                        }
                        return;
                    }

                    // Only valid JSON with isTimeOut absent or false and a url reaches here; it
                    // then falls through to hide loading.
                    AppLog.debug(this.owner.tag, "toUrl:" + url);
                    this.owner.webkitView.loadUrl(url, "");
                }
        }

        YTActivity.dismissLoading();
    }
}
