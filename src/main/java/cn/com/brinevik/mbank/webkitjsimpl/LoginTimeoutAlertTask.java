package cn.com.brinevik.mbank.webkitjsimpl;

class LoginTimeoutAlertTask implements Runnable {
    final FetchTokenTask this$1;

    LoginTimeoutAlertTask(FetchTokenTask outer) {
        this.this$1 = outer;
    }

    public void run() {
        this.this$1.this$0.act.showAlertDialog(this.this$1.this$0.act, "登录超时，请重新登录");
    }
}
