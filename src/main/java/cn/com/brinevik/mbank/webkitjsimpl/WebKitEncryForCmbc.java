/*
 * Exposes three JavaScript-callable methods to a WebView and answers each by loading a
 * "javascript:callback('…')" URL. The two AES methods only post a task to mHandler; the task
 * parses the JSON message, encrypts or decrypts its "data" field with CryptoUtil keyed by
 * LoginController.lastUserNo, and calls back. getYQKEY encrypts the shared static
 * LoginController.yqKey right away on the calling thread and posts only the callback to the UI
 * thread. Any exception is logged under the tag and no callback is made.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.crypto.CipherFactory;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.StringUtil;

import com.brinevik.mbank.util.security.CryptoUtil;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class WebKitEncryForCmbc {
    
    private static final String tag = "WebKitEncryForCmbc";
    YTActivity act;
    private Handler mHandler;
    WebView webView;
    
    public WebKitEncryForCmbc(final YTActivity act, final WebView webView) {
        super();
        // The no-argument Handler binds to the looper of the thread running this constructor, so
        // tasks posted from the JavaScript bridge run on that thread.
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
        // The key is created once as 16 random characters and reused by later calls while it stays
        // non-empty.
        if (StringUtils.isEmpty(LoginController.yqKey)) {
        	LoginController.yqKey = StringUtil.randomString(16);
        }
        try {
            // If encryption throws, the exception is logged and the page's callback is never
            // called.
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

    static class AesEncryptTask implements Runnable {
    
        final String jsonMsg;
        final WebKitEncryForCmbc owner;
    
        AesEncryptTask(final WebKitEncryForCmbc owner, final String jsonMsg) {
            super();
            this.owner = owner;
            this.jsonMsg = jsonMsg;
        }
    
    
        public void run() {
            // A null message is ignored without any callback.
            if (jsonMsg == null) {
            	return;
            }
            try {
                final JSONObject data = new JSONObject(this.jsonMsg);
                final String plain = data.getString("data");
                // Returns quietly only when the user is logged out and there is no lastUserNo. A
                // logged-in user goes on even if lastUserNo is empty.
                if (!UserSession.getInstance().isLoggedIn() && StringUtils.isEmpty(LoginController.lastUserNo)) {
                	return;
                }
                CryptoUtil.getInstance();
                // The lastUserNo bytes and the application are the key inputs. The plaintext uses
                // the default charset, and the cipher bytes are turned into text by
                // StringUtil.encodeBytes.
                final String encry = StringUtil.encodeBytes(CryptoUtil.encrypt(owner.act.getApplication(), LoginController.lastUserNo.getBytes(), plain.getBytes()));
                final String callback = data.getString("callback");
                // The literal 001 is prefixed to the result. For callback "onEnc" and encry "abc",
                // this loads javascript:onEnc('001abc').
                owner.webView.loadUrl("javascript:" + callback + "('001" + encry + "')");
            }
            catch (Exception ex) {
                AppLog.error("WebKitEncryForCmbc", ex);
            }
        }
    }

    static class AesDecryptTask implements Runnable {
    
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
                // Without a lastUserNo nothing is decrypted and the page gets no callback.
                if (!StringUtils.isEmpty(LoginController.lastUserNo)) {
                	CryptoUtil.getInstance();
                	text = new String(CryptoUtil.decrypt(owner.act.getApplication(), LoginController.lastUserNo.getBytes(), StringUtil.decodeBytes(text)));
                	// An empty result is dropped only for a logged-out user; a logged-in user
                	// still gets it back, even when empty.
                	if (!UserSession.getInstance().isLoggedIn()) {
                    	if (StringUtils.isEmpty(text)) {
                    		return;
                    	}
                    }
                    text = new String(text.getBytes(),"utf-8");
                    // With no "callback" field the name stays empty, so the loaded script is just
                    // javascript:('text'), a bare string expression.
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
            // Null passes through unchanged.
            if (value == null) {
                return null;
            }
            // Backslashes are doubled first so the backslashes added for quotes and line breaks
            // are not doubled again. For example, it's becomes it\'s, and a newline becomes \n.
            return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }
    }

    static class YqKeyCallbackTask implements Runnable {
    	final String callback;
    	final String senddata;
        final WebKitEncryForCmbc owner;
    
        YqKeyCallbackTask(final WebKitEncryForCmbc owner,final String acallback,final String asenddata) {
            super();
            this.owner = owner;
            this.callback = acallback;
            this.senddata = asenddata;
        }
    
    
        public void run() {
            // Runs on the UI thread through runOnUiThread. senddata is placed between the quotes
            // as it is.
            owner.webView.loadUrl("javascript:" + callback + "('" + senddata + "')");
        }
    }
}
