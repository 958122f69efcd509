package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.StringUtil;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

class AesDecryptTask implements Runnable {
    
    final String jsonMsg;
    final WebKitEncryForCmbc owner;
    
    AesDecryptTask(final WebKitEncryForCmbc owner, final String jsonMsg) {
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
        	String text = data.getString("data");
            if (!StringUtils.isEmpty(LoginController.lastUserNo)) {
            	CryptoUtil.getInstance();
            	text = new String(CryptoUtil.decrypt(owner.act.getApplication(), LoginController.lastUserNo.getBytes(), StringUtil.decodeBytes(text)));
            	if (!UserSession.getInstance().isLoggedIn()) {
                	if (StringUtils.isEmpty(text)) {
                		return;
                	}
                }
                text = new String(text.getBytes(),"utf-8");
                String callback = "";
                if (data.has("callback")) {
                    callback = data.getString("callback");
                }
                owner.webView.loadUrl("javascript:" + callback + "('" + escapeJsString(text) + "')");
            }
        }
        catch (Exception ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
    }
    
    // the value is placed inside a quoted JavaScript string
    private static String escapeJsString(final String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
