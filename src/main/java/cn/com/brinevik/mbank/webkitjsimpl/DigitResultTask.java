/*
 * Sends the encrypted result to the page by calling the JavaScript function named in
 * owner.callBack, with the result as a single-quoted string.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DigitResultTask implements Runnable {
    final DigitSubmitListener listener;
    final String callBackStr;

    DigitResultTask(DigitSubmitListener outer, String callBackStr) {
        this.listener = outer;
        this.callBackStr = callBackStr;
    }

    public void run() {
        this.listener.owner.webView.loadUrl("javascript:" + this.listener.owner.callBack + "(\'" + this.callBackStr + "\')");
    }
}
