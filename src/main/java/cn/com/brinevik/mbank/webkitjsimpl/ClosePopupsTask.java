package cn.com.brinevik.mbank.webkitjsimpl;

class ClosePopupsTask implements Runnable {
    
    final SysClientJsImpl this$0;
    
    ClosePopupsTask(final SysClientJsImpl this$0) {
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
