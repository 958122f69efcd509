package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$91 implements Runnable {
    
    final SysClientJsImpl this$0;
    
    SysClientJsImpl$91(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void run() {
        if (this.this$0.act.firstPopup != null) {
            this.this$0.act.firstPopup.dismiss();
        }
        if (this.this$0.act.secondPopup != null) {
            this.this$0.act.secondPopup.dismiss();
        }
    }
}
