package cn.com.brinevik.mbank.webkitjsimpl;

class YqKeyCallbackTask implements Runnable {
	final String callback;
	final String senddata;
    final WebKitEncryForCmbc owner;
    
    YqKeyCallbackTask(final WebKitEncryForCmbc owner,final String acallback,final String asenddata) {
        super();
        this.owner = owner;
        this.callback = acallback;
        this.senddata = asenddata;
    }
    
    
    public void run() {
        owner.webView.loadUrl("javascript:" + callback + "('" + senddata + "')");
    }
}
