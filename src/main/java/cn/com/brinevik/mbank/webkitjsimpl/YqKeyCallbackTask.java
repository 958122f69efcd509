package cn.com.brinevik.mbank.webkitjsimpl;

class YqKeyCallbackTask implements Runnable {
	final String callback;
	final String senddata;
    final WebKitEncryForCmbc this$0;
    
    YqKeyCallbackTask(final WebKitEncryForCmbc this$0,final String acallback,final String asenddata) {
        super();
        this.this$0 = this$0;
        this.callback = acallback;
        this.senddata = asenddata;
    }
    
    
    public void run() {
        this$0.webView.loadUrl("javascript:" + callback + "('" + senddata + "')");
    }
}
