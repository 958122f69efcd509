/*
 * Positive button of the status-4 dialog, shown only when the new client is installed and its
 * signature hash matches appKey: it launches pageName, then after 500 ms exits this app through
 * PostLaunchRunnable.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class LaunchAppListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    LaunchAppListener(VersionUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.launchApp(manager.pageName);
        /* 拉起新客户端后延迟退出当前应用 */
        manager.handler.postDelayed(new PostLaunchRunnable(this), 500L);
    }
}
