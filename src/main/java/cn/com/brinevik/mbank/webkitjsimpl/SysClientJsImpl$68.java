package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$68 implements Runnable {
    final SysClientJsImpl this$0;

    SysClientJsImpl$68(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void run() {
        this.this$0.act.refreshUi();
    }
}
