/*
 * Dialog listener that, whichever button it is attached to, calls openUpdatePage on the
 * VersionUpdateManager it was built with.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager host;

    ActionClickListener(VersionUpdateManager manager) {
        this.host = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.openUpdatePage();
    }
}
