package cn.com.brinevik.mbank.webkitjsimpl;

class DismissWaitPanelTask2 implements Runnable {
    
    final SysClientJsImpl this$0;
    
    DismissWaitPanelTask2(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void run() {
        this.this$0.webkitView.dismissWaitPanel();
    }
}
