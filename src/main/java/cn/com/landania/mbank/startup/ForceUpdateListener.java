/*
 * Button listener for the single-button dialog VersionUpdateManager shows for status "5" when the
 * new client can't be launched; it opens the update page.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class ForceUpdateListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    ForceUpdateListener(VersionUpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.openUpdatePage();
    }
}
