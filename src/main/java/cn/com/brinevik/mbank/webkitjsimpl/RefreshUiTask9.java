package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask9 implements Runnable {
    final SysClientJsImpl this$0;

    RefreshUiTask9(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
