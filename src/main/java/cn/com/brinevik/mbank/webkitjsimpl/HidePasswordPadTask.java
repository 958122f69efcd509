/*
 * Sends the given string to the page function named by passwdtcallback, then hides passwdview
 * without detaching it.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

class HidePasswordPadTask implements Runnable {
    final SysClientJsImpl owner;
    final String callbackStr;

    HidePasswordPadTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.callbackStr = str;
    }

    @Override
    public void run() {
        // Does nothing until the password pad has been inflated.
        if (this.owner.passwdview != null) {
            this.owner.webView.loadUrl("javascript:" + this.owner.passwdtcallback + "('" + jsString(this.callbackStr) + "')");
            this.owner.webView.loadUrl("javascript:" + this.owner.passwdtcallback + "('" + jsString(this.callbackStr) + "')");
            this.owner.passwdview.setVisibility(View.GONE);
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
