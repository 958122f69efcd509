/*
 * Shows the given text in a dialog on the navigator's activity; SessionCallback posts it through
 * runOnUiThread so DialogUtil runs on the UI thread.
 */
package cn.com.brinevik.mbank.config;


import cn.com.brinevik.mbank.util.DialogUtil;

final class MessageRunnable implements Runnable {
    final SessionCallback callback;
    final String message;

    MessageRunnable(SessionCallback sessionCallback, String msg) {
        callback = sessionCallback;
        message = msg;
    }

    @Override
    public final void run() {
        DialogUtil.showMessage(callback.navigator.activity, message);
    }
}
