package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask7 implements Runnable {
    final SysClientJsImpl this$0;

    RefreshUiTask7(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
