package cn.com.brinevik.mbank.config;

import android.content.Context;

import cn.com.brinevik.mbank.util.DialogUtil;

final class MessageRunnable implements Runnable {
    final SessionCallback callback;
    final String message;

    MessageRunnable(SessionCallback sessionCallback, String msg) {
        callback = sessionCallback;
        message = msg;
    }

    /**
     * Posted via runOnUiThread. The message may be null.
     */
    @Override
    public final void run() {
        DialogUtil.showMessage((Context) callback.navigator.activity, message);
    }
}
