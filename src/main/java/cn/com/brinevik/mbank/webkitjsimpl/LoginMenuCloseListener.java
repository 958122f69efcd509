/*
 * Runs when the sliding menu closes and logs toUrl. When an action URL is set and no user is
 * logged in, it appends that URL to UrlManager.itemListA and loads it in the owner's webkitView.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.slidingmenu.lib.OnSlidingMenuCloseListener;

import org.apache.commons.lang.StringUtils;

class LoginMenuCloseListener implements OnSlidingMenuCloseListener {
    final SysClientJsImpl owner;
    final String action_url;
    final String toUrl;

    LoginMenuCloseListener(SysClientJsImpl impl, String toUrl, String actionUrl) {
        this.owner = impl;
        this.toUrl = toUrl;
        this.action_url = actionUrl;
    }

    public void onClose() {
        AppLog.info(this.owner.tag, "\u79ef\u5206\u5546\u57ce\u8bb0\u5f55\u7684\u5012\u6570\u7b2c\u4e8c\u6b21\u5730\u5740\u662f:" + this.toUrl);
        // Both tests must pass. An empty or null action_url, or a logged-in session, leaves the
        // list and the page unchanged.
        if(StringUtils.isNotEmpty(this.action_url) && !UserSession.getInstance().isLoggedIn()) {
            UrlManager.itemListA.add(this.action_url);
            this.owner.webkitView.loadUrl(this.action_url, "");
        }

    }
}
