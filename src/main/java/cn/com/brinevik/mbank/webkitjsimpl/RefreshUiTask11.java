package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask11 implements Runnable {
    final SysClientJsImpl this$0;

    RefreshUiTask11(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
