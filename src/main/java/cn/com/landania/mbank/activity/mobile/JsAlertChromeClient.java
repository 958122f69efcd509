/*
 * Replaces a web page's JavaScript alert with a native dialog that the user cannot cancel and that
 * shows the alert's message. Its OK button confirms the JsResult through JsConfirmListener.
 */
package cn.com.landania.mbank.activity.mobile;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class JsAlertChromeClient extends WebChromeClient {
    final SinaWeiBoActivity activity;

    JsAlertChromeClient(SinaWeiBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity.context).setTitle("提示").setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmListener(this, result)).setCancelable(false)
                .create().show();
        // Returning true tells WebView the alert is handled here, so WebView shows no dialog of
        // its own.
        return true;
    }
}
