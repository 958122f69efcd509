package cn.com.brinevik.mbank.webkitjsimpl;

class DismissWaitPanelTask implements Runnable {
    
    final SysClientJsImpl this$0;
    
    DismissWaitPanelTask(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void run() {
        this.this$0.webkitView.dismissWaitPanel();
    }
}
