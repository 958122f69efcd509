package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$71 implements Runnable {
    final SysClientJsImpl this$0;

    SysClientJsImpl$71(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
