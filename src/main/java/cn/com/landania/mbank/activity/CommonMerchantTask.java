/*
 * Fetches a merchant page address in the background with the session cookies for the production
 * host, then opens it on the main thread. onPostExecute dismisses the loading indicator and shows
 * a failure dialog on an empty reply or bad JSON. On a session timeout it clears session cookies,
 * resets menuState to 0 and hands the menu back to handleMenuClick. Otherwise the returned url is
 * stored under common_merchent_url and a home-action activity is started with the menu's id,
 * template and title.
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
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共商户页面加载任务
 */
final class CommonMerchantTask extends AsyncTask<String, Void, String> {

    /**
     * 外部类对象引用
     */
    final YTActivity activity;
    /**
     * Menu entry that fills the launch bundle and is passed back to handleMenuClick on a timeout.
     */
    private MenuBean menuBean;
    /**
     * constructor
     *
     * @param taget
     */
    public CommonMerchantTask(YTActivity taget, MenuBean menuBean) {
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
                // On a session timeout, the cookies and menu state are cleared and handleMenuClick is
                // called again instead of launching a page.
                if (json.has("isTimeOut") && json.getBoolean("isTimeOut")) {
                    SessionTools.clearSessionCookies(activity.hostContext
                            .getApplicationContext());
                    activity.menuState = 0;
                    // The timeout dialog appears only for menus that need login; the retry below
                    // happens either way.
                    if (menuBean.isLoginRequired()) {
                        DialogUtil.showMessage(activity.currentActivity,
                                "会话超时,请重新登录!");
                    }
                    activity.handleMenuClick(menuBean);
                    return;
                }
                // A reply without url throws JSONException and ends in the failure dialog.
                toUrl = json.getString("url");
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
            String uiTemp = menuBean.getUiTemp();
            // The key matches the load_url value put into the bundle below.
            UrlManager.menuUrls.put("common_merchent_url", toUrl);
            b.putString("action_url", null);
            b.putString("load_url", "common_merchent_url");
            b.putString("busiId", busiId);
            b.putString("uiTemp", uiTemp);
            b.putString("titleName", titleName);
            b.putBoolean("isFromSliding", activity.fromSliding);
            // The session's isTitleHidden setting alone decides the flag; the menu's own title
            // setting is not consulted here.
            if (activity.userSession
                    .isTitleHidden()) {
                b.putBoolean("isNotShowTitle", true);
            } else {
                b.putBoolean("isNotShowTitle", false);
            }
            i.putExtras(b);
            i.setAction("cn.com.landania.mbank.xw.action.home");
            // 起跳转界面的Activity
            activity.startActivity(i);
            // 取消切换动画
            activity.overridePendingTransition(0, 0);
        }
    }
}
