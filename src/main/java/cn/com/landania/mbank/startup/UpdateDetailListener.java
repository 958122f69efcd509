/*
 * Single button of the forced-update dialog VersionUpdateManager shows for status "3"; it opens
 * the update page, and that dialog offers no way to decline.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class UpdateDetailListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    UpdateDetailListener(VersionUpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.openUpdatePage();
    }
}
