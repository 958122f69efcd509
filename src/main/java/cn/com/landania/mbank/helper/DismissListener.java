/*
 * Closes the map-choice dialog from its negative button, leaving the navigator's stored choice as
 * it was.
 */
package cn.com.landania.mbank.helper;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;

    DismissListener(MapNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
