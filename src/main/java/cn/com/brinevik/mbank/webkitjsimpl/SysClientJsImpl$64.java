package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$64 implements Runnable {
    final SysClientJsImpl this$0;

    SysClientJsImpl$64(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
