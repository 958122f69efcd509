/*
 * Sends the user to login before the fund payment page. run ends any live session and files the
 * page's URL under the key toFundPayPage. It then marks that key as the session's pending action
 * and calls the owner activity's toLogin.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;

/**
 * 系统客户端
 */
class FundIndexLoginTask implements Runnable
{
    final SysClientJsImpl owner;
    final String loadFundUrl;

    FundIndexLoginTask(SysClientJsImpl owner, String loadFundUrl)
    {
        this.owner = owner;
        this.loadFundUrl = loadFundUrl;
    }

    @Override
    public void run()
    {
        UserSession stcSession = UserSession.getInstance();

        // On a live session, clears the data, the flag and the cookies, then resets the main
        // panel when it exists, so the login that follows starts fresh.
        if (stcSession.isLoggedIn())
        {
            stcSession.clear();
            stcSession.setLoggedIn(false);
            SessionTools.clearSessionCookies(this.owner.act.getApplicationContext());

            if (this.owner.act.rightFragment != null)
            {
                this.owner.act.rightFragment.reset();
            }
            AppLog.info(this.owner.tag, "超时清空session...");
            DialogUtil.showMessage(this.owner.act, "会话超时,请重新登录!");
        }

        if (!TextUtils.isEmpty(this.loadFundUrl))
        {
            // Addresses that start with "http", and so also https ones, go to menuUrls, and all
            // others to pageUrls; the key is removed from the other map so only one of them holds
            // it.
            if (this.loadFundUrl.startsWith("http"))
            {
                UrlManager.menuUrls.put("toFundPayPage", this.loadFundUrl);
                UrlManager.pageUrls.remove("toFundPayPage");
            }
            else
            {
                UrlManager.pageUrls.put("toFundPayPage", this.loadFundUrl);
                UrlManager.menuUrls.remove("toFundPayPage");
            }
            // Set only when a URL was given; an empty or null loadFundUrl leaves both maps and the
            // pending action untouched.
            stcSession.setPendingAction("toFundPayPage");
        }

        // Reached in every case, whether or not a session was live.
        this.owner.act.toLogin();
    }
}
