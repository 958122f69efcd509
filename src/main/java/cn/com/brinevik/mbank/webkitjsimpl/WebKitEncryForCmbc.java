package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.crypto.CipherFactory;
import cn.com.brinevik.mbank.util.StringUtil;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.StringUtils;

public class WebKitEncryForCmbc {
    
    private static final String tag = "WebKitEncryForCmbc";
    YTActivity act;
    private Handler mHandler;
    WebView webView;
    
    public WebKitEncryForCmbc(final YTActivity act, final WebView webView) {
        super();
        this.mHandler = new Handler();
        this.act = act;
        this.webView = webView;
    }
    
    @JavascriptInterface
    public void AESDecryptData001(final String jsonMsg) {
        mHandler.post(new AesDecryptTask(this, jsonMsg));
    }
    
    @JavascriptInterface
    public void AESEncryptData001(final String jsonMsg) {
        mHandler.post(new AesEncryptTask(this, jsonMsg));
    }
    
    @JavascriptInterface
    public void getYQKEY(final String aCallback) {
        if (StringUtils.isEmpty(LoginController.yqKey)) {
        	LoginController.yqKey = StringUtil.randomString(16);
        }
        try {
            final String senddata = CipherFactory.getInstance(act).encrypt(LoginController.yqKey);
            act.runOnUiThread(new YqKeyCallbackTask(this, aCallback, senddata));
        }
        catch (UnsupportedEncodingException ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
        catch (IllegalBlockSizeException ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
        catch (BadPaddingException ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
        catch (Exception ex) {
            AppLog.error("WebKitEncryForCmbc", ex);
        }
    }
}
