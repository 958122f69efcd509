/*
 * Positive button of the optional-update dialog (status "2"); it sends the user to the update page
 * through VersionUpdateManager.openUpdatePage.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class UpdateNowListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager manager;

    UpdateNowListener(VersionUpdateManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        manager.openUpdatePage();
    }
}
