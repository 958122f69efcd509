/*
 * Forwards download callbacks to the owning AppUpdateActivity's handler as messages, so the
 * activity reacts on the handler's thread rather than the downloader's. What 0 carries progress in
 * arg1, what 1 carries the local file path in obj, and what 2 carries the error code in arg1.
 * onStart posts nothing.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import cn.com.landania.mbank.download.DownloadListener;

/**
 * 升级下载的监听器实现
 */
final class AppUpdateListener implements DownloadListener {
    final AppUpdateActivity activity;

    AppUpdateListener(AppUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(short progress) {
        Message message = activity.handler.obtainMessage();

        // 下载进度
        message.what = 0;
        message.arg1 = progress;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(String url, String localPath) {
        Message message = activity.handler.obtainMessage();

        // 下载成功
        message.what = 1;
        message.obj = localPath;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onFailed(int errorCode) {
        Message message = activity.handler.obtainMessage();

        // 下载失败
        message.what = 2;
        message.arg1 = errorCode;
        activity.handler.sendMessage(message);
    }
}
