package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$80$2 implements Runnable {
    final SysClientJsImpl$80 this$1;

    SysClientJsImpl$80$2(SysClientJsImpl$80 outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.closeKeyBoard();
    }
}
