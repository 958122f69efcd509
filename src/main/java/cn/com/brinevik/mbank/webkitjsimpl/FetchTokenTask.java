/*
 * Fetches a token for the page on a worker thread. It posts an empty form request to the token URL
 * with the prod host's parameters, then either calls the page's callback with the escaped response
 * or loads the local error page. Every WebView call goes through loadUrl, which hops to the UI
 * thread.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

class FetchTokenTask implements Runnable {
    final SysClientJsImpl owner;
    final String jsonStr;

    FetchTokenTask(SysClientJsImpl impl, String jsonStr) {
        this.owner = impl;
        this.jsonStr = jsonStr;
    }

    public void run() {
        try {
            JSONObject json = new JSONObject(this.jsonStr);
            String callback = json.getString("callback");
            String url = UrlManager.getUrl("token");
            UserSession.getInstance();
            // The response is parsed as JSON, so a body that is not JSON also ends at the error
            // page.
            String response = NetUtil.sendFormRequestWithEntity(url, (HttpEntity)null, (List)UserSession.getHostParams().get(AppConfig2.prodHost));
            JSONObject responseJO = new JSONObject(response);
            // No _RejCode, a null code, EEEEEE or any JSON error loads the error page; every other
            // code reaches the callback.
            if(!responseJO.has("_RejCode")) {
                loadUrl("file:///android_asset/error.html");
                AppLog.error(this.owner.tag, "has no token");
            } else {
                String rejCode = responseJO.getString("_RejCode");
                if(rejCode != null && !rejCode.equals("EEEEEE")) {
                    // EEEEE1 also shows a login-timeout alert, yet it still passes the response to
                    // the callback.
                    if(rejCode.equals("EEEEE1")) {
                        this.owner.act.runOnUiThread(new LoginTimeoutAlertTask(this));
                    }

                    loadUrl("javascript:" + callback + "(\'" + toJsStringContent(response) + "\')");
                } else {
                    AppLog.error(this.owner.tag, "token is EEEEEE or null");
                    loadUrl("file:///android_asset/error.html");
                }
            }

        } catch (JSONException ex) {
            loadUrl("file:///android_asset/error.html");
            AppLog.error(this.owner.tag, ex.toString());
        }
    }

    /** The WebView takes calls on the UI thread only; this task runs on a worker thread. */
    private void loadUrl(final String url) {
        this.owner.act.runOnUiThread(new Runnable() {
            public void run() {
                owner.webView.loadUrl(url);
            }
        });
    }

    private static String toJsStringContent(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
