/*
 * Handles the later button of the optional-update dialog (status "2"): it starts a
 * StartupNoticeTask so startup can go on, then records the deferral on the shared session.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class LaterUpdateListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    LaterUpdateListener(VersionUpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new StartupNoticeTask(manager).execute();
        manager.appInfo.deferUpdate();
    }
}
