package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$89 implements Runnable {
    
    final SysClientJsImpl this$0;
    
    SysClientJsImpl$89(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void run() {
        this.this$0.webkitView.dismissWaitPanel();
    }
}
