package cn.com.brinevik.mbank.webkitjsimpl;

class PasswordResultTask implements Runnable {
    final PasswordSubmitListener this$1;
    final String val$callBackStr;

    PasswordResultTask(PasswordSubmitListener outer, String callBackStr) {
        this.this$1 = outer;
        this.val$callBackStr = callBackStr;
    }

    public void run() {
        this.this$1.this$0.webView.loadUrl(
                "javascript:" + this.this$1.this$0.callBack + "(\'" + this.val$callBackStr + "\')");
    }
}
