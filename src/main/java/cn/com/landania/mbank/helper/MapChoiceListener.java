/*
 * Records the index tapped in the map-choice dialog into the navigator's choice field, which the
 * confirm listener reads later; the dialog stays open.
 */
package cn.com.landania.mbank.helper;

import android.content.DialogInterface;

final class MapChoiceListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;

    MapChoiceListener(MapNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.navigator.choice = which;
    }
}
