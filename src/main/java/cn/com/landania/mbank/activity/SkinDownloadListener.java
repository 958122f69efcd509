/*
 * Turns the download callbacks for a skin into handler messages for ChangeSkinActivity, each
 * tagged in arg1 with the value set through setSkinId. What 7 carries progress in arg2, what 3
 * reports success, and what 4 reports failure with the error code in arg2. SkinHandler reads arg1
 * of these messages as the adapter position.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.download.DownloadListener;

/**
 *  皮肤下载完成的监听器实现
 */
final class SkinDownloadListener implements DownloadListener {
    final ChangeSkinActivity activity;
    private int skinId;

    SkinDownloadListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    /**
     * Only one value is held, so every callback is tagged with whatever was set most recently.
     */
    public final void setSkinId(int skinId) {
        this.skinId = skinId;
    }

    public final int getSkinId() {
        return skinId;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onProgress(short progress) {
        AppLog.log("ChangeSkinActivity", "SkinDownloadListener onProgress: " + progress);
        Message message = activity.handler.obtainMessage();

        message.what = 7;
        message.arg1 = skinId;
        message.arg2 = progress;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onSuccess(String url, String localPath) {
        // The local path from the downloader is not forwarded; SkinHandler works from the skin
        // found at the position in arg1.
        AppLog.log("ChangeSkinActivity", "SkinDownloadListener onSuccess");
        Message message = activity.handler.obtainMessage();

        message.what = 3;
        message.arg1 = skinId;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onFailed(int errorCode) {
        AppLog.log("ChangeSkinActivity", "SkinDownloadListener onFailed: " + errorCode);
        Message message = activity.handler.obtainMessage();

        message.what = 4;
        message.arg1 = skinId;
        message.arg2 = errorCode;
        activity.handler.sendMessage(message);
    }
}
