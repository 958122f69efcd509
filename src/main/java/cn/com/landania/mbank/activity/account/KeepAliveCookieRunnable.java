/*
 * Delayed callback posted by KeepAliveTask that passes the keep-alive reply string to
 * WebViewActivity.handleKeepAliveResult for the task's activity.
 */
package cn.com.landania.mbank.activity.account;

final class KeepAliveCookieRunnable implements Runnable {
	final String Str;
	final KeepAliveTask task;

	KeepAliveCookieRunnable(KeepAliveTask task, String cookie) {
		this.task = task;
		this.Str = cookie;
	}

	@Override
    public final void run() {
        WebViewActivity.handleKeepAliveResult(task.activity, Str);
    }
}
