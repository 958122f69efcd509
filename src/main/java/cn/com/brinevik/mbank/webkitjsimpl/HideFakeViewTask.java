/*
 * Passes the entered number to the page's callback function. It then hides the digit pad view and
 * clears the owner's isShow flag.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import android.view.View;

class HideFakeViewTask implements Runnable {
    final SysClientJsImpl owner;
    final String number;

    HideFakeViewTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.number = str;
    }

    @Override
    public void run() {
        // Skipped entirely when the view has not been created, in which case isShow is left
        // unchanged.
        if (this.owner.view != null) {
            // This log line contains the number before escaping.
            AppLog.info("hideFake ", "start:  javascript:" + this.owner.callback + "('" + this.number + "')");
            this.owner.webView.loadUrl("javascript:" + this.owner.callback + "('" + jsString(this.number) + "')");
            this.owner.webView.loadUrl("javascript:" + this.owner.callback + "('" + jsString(this.number) + "')");
            this.owner.view.setVisibility(View.GONE);
            // Cleared after hiding, so later code sees the pad as closed.
            this.owner.isShow = false;
            AppLog.info("hideFake ", "end:  " + this.number);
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
