package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$77$1 implements Runnable {
    final SysClientJsImpl$77 this$1;
    final String val$callBackStr;

    SysClientJsImpl$77$1(SysClientJsImpl$77 outer, String callBackStr) {
        this.this$1 = outer;
        this.val$callBackStr = callBackStr;
    }

    public void run() {
        this.this$1.this$0.webView.loadUrl(
                "javascript:" + this.this$1.this$0.callBack + "(\'" + this.val$callBackStr + "\')");
    }
}
