package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.StringUtil;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class AesEncryptTask implements Runnable {
    
    final String jsonMsg;
    final WebKitEncryForCmbc owner;
    
    AesEncryptTask(final WebKitEncryForCmbc owner, final String jsonMsg) {
        super();
        this.owner = owner;
        this.jsonMsg = jsonMsg;
    }
    
    
    public void run() {
        if (jsonMsg == null) {
        	return;
        }
        try {
            final JSONObject data = new JSONObject(this.jsonMsg);
            final String plain = data.getString("data");
            if (!UserSession.getInstance().isLoggedIn() && StringUtils.isEmpty(LoginController.lastUserNo)) {
            	return;
            }
            CryptoUtil.getInstance();
            final String encry = StringUtil.encodeBytes(CryptoUtil.encrypt(owner.act.getApplication(), LoginController.lastUserNo.getBytes(), plain.getBytes()));
            final String callback = data.getString("callback");
            owner.webView.loadUrl("javascript:" + callback + "('001" + encry + "')");
        }
        catch (Exception ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
    }
}
