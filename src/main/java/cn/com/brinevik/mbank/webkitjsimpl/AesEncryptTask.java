package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.StringUtil;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class AesEncryptTask implements Runnable {
    
    final String val$jsonMsg;
    final WebKitEncryForCmbc this$0;
    
    AesEncryptTask(final WebKitEncryForCmbc this$0, final String jsonMsg) {
        super();
        this.this$0 = this$0;
        this.val$jsonMsg = jsonMsg;
    }
    
    
    public void run() {
        if (val$jsonMsg == null) {
        	return;
        }
        try {
            final JSONObject data = new JSONObject(this.val$jsonMsg);
            final String string = data.getString("data");
            if (!UserSession.getInstance().isLoggedIn() && StringUtils.isEmpty(LoginController.lastUserNo)) {
            	return;
            }
            CryptoUtil.getInstance();
            final String encry = StringUtil.encodeBytes(CryptoUtil.encrypt(this$0.act.getApplication(), LoginController.lastUserNo.getBytes(), string.getBytes()));
            final String string2 = data.getString("callback");
            this$0.webView.loadUrl("javascript:" + string2 + "('001" + encry + "')");
        }
        catch (Exception ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
    }
}
