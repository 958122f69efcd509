/*
 * Handles the cancel button of the update dialog. It marks the activity as dismissed, cancels the
 * pending download for the activity's URL, and then closes the activity.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.landania.mbank.download.DownloadManager;

/**
 * 更新对话框取消事件监听器.
 */
final class AppUpdateClickListener2
    implements android.view.View.OnClickListener
{
    final AppUpdateActivity activity;
    AppUpdateClickListener2(AppUpdateActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View view)
    {
        activity.dismissed = true;
        DownloadManager.getInstance(activity.getApplicationContext()).cancelDownload(activity.downloadUrl);
        activity.finish();
    }
}
