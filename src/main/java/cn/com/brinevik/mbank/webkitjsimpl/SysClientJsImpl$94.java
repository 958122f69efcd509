package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$94 implements Runnable {
    
    final String val$message;
    final SysClientJsImpl this$0;
    
    SysClientJsImpl$94(final SysClientJsImpl this$0, final String message) {
        super();
        this.this$0 = this$0;
        this.val$message = message;
    }
    
    
    public void run() {
        this.this$0.act.showMessage(this.val$message, this.this$0.act);
    }
}
