package cn.com.brinevik.mbank.webkitjsimpl;

class SysClientJsImpl$7$1 implements Runnable {
    final SysClientJsImpl$7 this$1;

    SysClientJsImpl$7$1(SysClientJsImpl$7 outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.act.showAlertDialog(this.this$1.this$0.act, "登录超时，请重新登录");
    }
}
