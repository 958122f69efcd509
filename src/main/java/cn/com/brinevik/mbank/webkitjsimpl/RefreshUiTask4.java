package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask4 implements Runnable {
    final SysClientJsImpl this$0;

    RefreshUiTask4(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
