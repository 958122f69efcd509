/*
 * Dialog listener that starts a StartupNoticeTask for its manager, then notifies the manager's
 * appInfo through onTaskStarted.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class StartTaskClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager host;

    StartTaskClickListener(VersionUpdateManager manager) {
        this.host = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A fresh task is created per click and executed with an empty argument array, before
        // onTaskStarted is called.
        new StartupNoticeTask(this.host).execute(new Void[0]);
        this.host.appInfo.onTaskStarted();
    }
}
