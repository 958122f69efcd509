package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.slidingmenu.lib.OnSlidingMenuCloseListener;

import org.apache.commons.lang.StringUtils;

class LoginMenuCloseListener implements OnSlidingMenuCloseListener {
    final SysClientJsImpl this$0;
    final String val$action_url;
    final String val$toUrl;

    LoginMenuCloseListener(SysClientJsImpl impl, String toUrl, String actionUrl) {
        this.this$0 = impl;
        this.val$toUrl = toUrl;
        this.val$action_url = actionUrl;
    }

    public void onClose() {
        AppLog.info(this.this$0.tag, "\u79ef\u5206\u5546\u57ce\u8bb0\u5f55\u7684\u5012\u6570\u7b2c\u4e8c\u6b21\u5730\u5740\u662f:" + this.val$toUrl);
        if(StringUtils.isNotEmpty(this.val$action_url) && !UserSession.getInstance().isLoggedIn()) {
            UrlManager.itemListA.add(this.val$action_url);
            this.this$0.webkitView.loadUrl(this.val$action_url, "");
        }

    }
}
