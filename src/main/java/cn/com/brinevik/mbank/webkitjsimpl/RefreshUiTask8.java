package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask8 implements Runnable {
    final SysClientJsImpl this$0;

    RefreshUiTask8(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
