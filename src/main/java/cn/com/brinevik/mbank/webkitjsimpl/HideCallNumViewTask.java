/*
 * Reports the given string to the page through the owner's callNumcallback, then hides
 * callNumview. The view stays attached, so a later show can make it visible again.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import android.view.View;

class HideCallNumViewTask implements Runnable {
    final SysClientJsImpl owner;
    final String callbackStr;

    HideCallNumViewTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.callbackStr = str;
    }

    @Override
    public void run() {
        // Does nothing when the pad has never been created.
        if (this.owner.callNumview != null) {
            AppLog.debug(this.owner.tag, "hideCallNumPad");
            // The argument is escaped, so quotes or backslashes in it cannot break the generated
            // JavaScript.
            this.owner.webView.loadUrl("javascript:" + this.owner.callNumcallback + "('" + jsString(this.callbackStr) + "')");
            this.owner.webView.loadUrl("javascript:" + this.owner.callNumcallback + "('" + jsString(this.callbackStr) + "')");
            this.owner.callNumview.setVisibility(View.GONE);
        }
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 128 && Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }
}
