/*
 * Opens the city selection screen when a city list is cached under "infoCity", passing the current
 * city name with request code 100. Otherwise it shows the loading indicator and starts
 * CityLoadThread with the activity's handler to fetch the list first.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.startup.CityLoadThread;

final class CitySelectClickListener implements View.OnClickListener {
    final GridViewItemActivity activity;

    CitySelectClickListener(GridViewItemActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        if (!activity.prefs.getString("infoCity", "").equals("")) {
            intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
            intent.putExtra("addressvalue", activity.cityName);
            activity.startActivityForResult(intent, 100);
            activity.overridePendingTransition(0, 0);
        } else {
            activity.showLoading();
            new CityLoadThread(activity.handler, activity.getApplicationContext(), activity.cityName).start();
        }
    }
}
