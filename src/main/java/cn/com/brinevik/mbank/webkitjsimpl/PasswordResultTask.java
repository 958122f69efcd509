/*
 * Passes the packed password result to the page by loading javascript:callBack('value'). The
 * callback name comes from the listener's owner, and PasswordSubmitListener posts this task to the
 * UI thread.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class PasswordResultTask implements Runnable {
    final PasswordSubmitListener listener;
    final String callBackStr;

    PasswordResultTask(PasswordSubmitListener outer, String callBackStr) {
        this.listener = outer;
        this.callBackStr = callBackStr;
    }

    public void run() {
        this.listener.owner.webView.loadUrl(
                "javascript:" + this.listener.owner.callBack + "(\'" + this.callBackStr + "\')");
    }
}
