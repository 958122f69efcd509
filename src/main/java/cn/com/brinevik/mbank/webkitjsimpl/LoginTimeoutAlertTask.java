/*
 * Shows the login-timeout alert on the activity of the FetchTokenTask's owner, which it reaches
 * through that task's owner field.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class LoginTimeoutAlertTask implements Runnable {
    final FetchTokenTask task;

    LoginTimeoutAlertTask(FetchTokenTask outer) {
        this.task = outer;
    }

    public void run() {
        this.task.owner.act.showAlertDialog(this.task.owner.act, "登录超时，请重新登录");
    }
}
