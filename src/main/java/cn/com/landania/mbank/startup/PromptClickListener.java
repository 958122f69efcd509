/*
 * Dialog listener that calls launchApp with the manager's pageName, read when the button is
 * clicked rather than when the listener is built.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

final class PromptClickListener implements DialogInterface.OnClickListener {
    final VersionUpdateManager host;

    PromptClickListener(VersionUpdateManager manager) {
        this.host = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.launchApp(this.host.pageName);
    }
}
