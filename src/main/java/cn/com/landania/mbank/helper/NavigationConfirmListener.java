/*
 * Handles the positive button of MapNavigator's choice dialog by launching the app for the stored
 * choice, then dismissing the dialog.
 */
package cn.com.landania.mbank.helper;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class NavigationConfirmListener implements DialogInterface.OnClickListener {
    final MapNavigator navigator;
    final Activity activity;

    NavigationConfirmListener(MapNavigator navigator, Activity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.d("GoToMap", "\u7f51\u70b9\u67e5\u8be2\u65b9\u5f0f\u5bf9\u8bdd\u6846id:" + this.navigator.choice);
        // A negative choice launches nothing; of the non-negative indexes, only 0 and 1 launch an
        // app, and others are just logged.
        if (this.navigator.choice >= 0) {
            String method = this.activity.getResources().getStringArray(R.array.map_navigation_method)[this.navigator.choice];
            AppLog.d("GoToMap", "\u7f51\u70b9\u67e5\u8be2\u65b9\u5f0f\u5bf9\u8bdd\u6846type:" + method);
            if (this.navigator.choice == 0) {
                this.navigator.navigateWithAmap(this.activity);
            } else if (1 == this.navigator.choice) {
                this.navigator.navigateWithBaidu(this.activity);
            }
        }
        // Runs whatever the choice was, so the dialog always closes after confirm.
        dialog.dismiss();
    }
}
