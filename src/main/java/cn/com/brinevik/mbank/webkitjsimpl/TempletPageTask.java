/*
 * Puts twodimensionLoginMessage in UrlManager.pageUrls under "TempletForOne". With a logged-in
 * session, it opens the account action with that key as action_url and closes the current screen.
 * Otherwise the key becomes the session's pending action and owner.act.toLogin() is called.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.UrlManager;

/**
 * 系统客户端
 */
class TempletPageTask implements Runnable
{
    final SysClientJsImpl owner;
    final String twodimensionLoginMessage;

    TempletPageTask(SysClientJsImpl owner, String twodimensionLoginMessage)
    {
        this.owner = owner;
        this.twodimensionLoginMessage = twodimensionLoginMessage;
    }

    @Override
    public void run()
    {
        AppLog.info(this.owner.tag, "银行客户的登录验证的信息已获取");
        UserSession stcSession = UserSession.getInstance();
        Intent intent = new Intent();

        // Stored before the branch, so the page URL is present on both the logged-in and the login
        // path.
        UrlManager.pageUrls.put("TempletForOne", this.twodimensionLoginMessage);
        if (stcSession.isLoggedIn())
        {
            intent.setAction("cn.com.landania.mbank.xw.action.account");
            Bundle bundle = new Bundle();
            bundle.putString("action_url", "TempletForOne");
            intent.putExtras(bundle);
            this.owner.act.startActivity(intent);
            this.owner.act.overridePendingTransition(0, 0);
            // finish() follows startActivity so the new screen replaces this one, with transitions
            // turned off.
            this.owner.act.finish();
        }
        else
        {
            AppLog.debug(this.owner.tag, "------- 未登录跳转到登录页面登录");
            stcSession.setPendingAction("TempletForOne");
            this.owner.act.toLogin();
        }
    }
}
