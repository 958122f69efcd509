/*
 * Sends the dialog's choice ("0" or "1", held in activity.title) to the recordeTransInfo service.
 * When the choice is "1" and the JSON reply has a URL, it stores that URL as the menu URL
 * "choujiangturn" and opens the home action with that key as load_url. The part of the URL before
 * ".com" goes into UserSession as keyStr.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.xml.XmlHttpClient;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class LotteryUrlThread extends Thread {
    final ShowDialogActivity activity;

    LotteryUrlThread(ShowDialogActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        String keyStr = null;
        String url = cn.com.brinevik.mbank.config.UrlManager.getUrl("choujiang_url");
        // The service reply is kept in activity.message before any check, so it is stored whatever
        // the choice.
        activity.message = XmlHttpClient.callService(url, "cmbc.recordeTransInfo", activity.title);
        AppLog.log(activity.tag, "返回的数据：" + activity.message);
        if (StringUtils.isNotEmpty(activity.message) && activity.title.equals("1")) {
            try {
                JSONObject json = new JSONObject(activity.message);
                if (json.has("URL")) {
                    String lotteryUrl = json.getString("URL");

                    if (StringUtils.isNotEmpty(lotteryUrl)) {
                        if (lotteryUrl.contains(".com")) {
                            keyStr = lotteryUrl.split("\\.com")[0];
                        }
                    }
                    UserSession.getInstance().setKeyStr(keyStr);
                    AppLog.log(activity.tag, "keyStr:" + keyStr);
                    cn.com.brinevik.mbank.config.UrlManager.menuUrls.put("choujiangturn", lotteryUrl);
                    Bundle bundle = new Bundle();
                    bundle.putString("action_url", null);
                    bundle.putString("load_url", "choujiangturn");
                    bundle.putBoolean("isNotShowTitle", false);
                    bundle.putString("busiId", "");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("cn.com.landania.mbank.xw.action.home");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and no page is opened.
                e.printStackTrace();
            }
        }
    }
}
