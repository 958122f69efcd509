/*
 * Fetches the merchant menu address in the background with the session cookies for the production
 * host, then opens it on the main thread. onPostExecute dismisses the loading indicator and shows
 * a failure dialog on an empty reply, a parse error or a ResponseCode other than AAAAAAA. A url
 * containing http is stored in menuUrls, anything else as a page path in pageUrls, and the other
 * map's entry is removed so only one holds merchantMenuUrl. A home-action activity is then started
 * with the menu's id and title.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户菜单加载任务
 */
final class MerchantMenuTask extends AsyncTask<String, Void, String> {

    /**
     * 外部类对象引用
     */
    final YTActivity activity;
    private MenuBean menuBean;
    /**
     * constructor
     *
     * @param taget
     */
    public MerchantMenuTask(YTActivity taget, MenuBean menuBean) {
        this.activity =  taget;
        this.menuBean = menuBean;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the request URL; execute must be given at least one argument or this index
        // throws.
        String loadUrl = params[0];
        String result = NetUtil.sendFormRequestWithEntity(loadUrl, (HttpEntity) null,
                (List) UserSession.getInstance().getCookieMap().get(AppConfig2.prodHost));
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        YTActivity.dismissLoading();
        JSONObject json = null;
        String toUrl = "";
        // 处理URL访问结果
        if (StringUtil.isEmpty(result)) {
            DialogUtil.showMessage(activity.currentActivity,
                    "请求服务器失败!");
        } else {
            try {
                // 解析返回数据
                json = new JSONObject(result);
                // A missing ResponseCode or url throws JSONException and ends in the failure
                // dialog.
                String resultCode = json.getString("ResponseCode");
                if (resultCode.equals("AAAAAAA")) {
                    toUrl = json.getString("url");
                } else {
                    DialogUtil.showMessage(activity.currentActivity,
                            "请求服务器失败!");
                    return;
                }
            } catch (JSONException e) {
                AppLog.logException(activity.logTag, e.getMessage(), e);
                DialogUtil.showMessage(activity.currentActivity,
                        "请求服务器失败!");
                return;
            }
            Intent i = new Intent();
            Bundle b = new Bundle();
            String busiId = menuBean.getMenuId();
            String titleName = menuBean.getTitle();
            if (toUrl.contains("http")) {
                UrlManager.menuUrls.put("merchantMenuUrl", toUrl);
                UrlManager.pageUrls.remove("merchantMenuUrl");
            } else {
                String childToUrl = "";
                // Strings longer than two characters lose their first character, for example /abc
                // becomes abc; strings of up to two characters are kept whole.
                if (toUrl.length() > 2) {
                    childToUrl = toUrl.substring(1);
                } else {
                    childToUrl = toUrl;
                }
                UrlManager.menuUrls.remove("merchantMenuUrl");
                UrlManager.pageUrls.put("merchantMenuUrl", childToUrl);
            }
            b.putString("action_url", null);
            b.putString("load_url", "merchantMenuUrl");
            b.putString("busiId", busiId);
            b.putString("titleName", titleName);
            b.putBoolean("isFromSliding", activity.fromSliding);
            i.putExtras(b);
            i.setAction("cn.com.landania.mbank.xw.action.home");
            // 起跳转界面的Activity
            activity.startActivity(i);
            // 取消切换动画
            activity.overridePendingTransition(0, 0);
        }
    }
}
