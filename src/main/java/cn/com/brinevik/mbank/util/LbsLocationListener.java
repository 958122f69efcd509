/*
 * Receives AMap location fixes for a LocationUtil. Each non-null fix is written into the user
 * session, the locator's lastLocation and locationInfo, and private shared preferences, and then
 * updates stop, so one fix ends a locating run. As a Runnable, run gives up when no fix has
 * arrived yet by showing a toast and stopping updates. The class works directly on LocationUtil's
 * package-private fields, and stopUpdates nulls the shared locationManager.
 */
package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

final class LbsLocationListener implements AMapLocationListener, Runnable {

	final LocationUtil locator;

	LbsLocationListener(LocationUtil locator) {
		this.locator = locator;
	}
	
	/**
	 * The listener is removed before the manager is destroyed. The field is nulled in every case,
	 * so a repeated call finds null and does nothing else.
	 */
	final void stopUpdates() {
        if (locator.locationManager != null) {
        	locator.locationManager.removeUpdates(this);
        	locator.locationManager.destroy();
        }
        locator.locationManager = null;
    }

	// This and the provider/status callbacks below come from android.location.LocationListener;
	// AMapLocationListener now declares only onLocationChanged(AMapLocation), so nothing calls them.
	public final void onLocationChanged(Location location) {
		AppLog.logInfo(locator.TAG, "定位信息" + location);
	}

	@Override
	public final void onLocationChanged(AMapLocation location) {
		if (location!= null) {
			UserSession session = UserSession.getInstance();
			// lastLocation keeps the raw fix, so it can hold (0,0) while the session, preferences
			// and locationInfo get the fallback pair below.
			locator.lastLocation = location;
			double dLatitude = location.getLatitude();
			double dLongitude = location.getLongitude();
			// A fix of exactly (0,0) is replaced by the same coordinates LocationUtil uses as its
			// defaults.
			if(dLatitude == 0 && dLongitude ==0) {
				dLongitude = 116.39;
				dLatitude = 39.923;
			}
			session.setLatitude(dLatitude+"");
			session.setLongitude(dLongitude+"");
			// LocationInfo takes longitude before latitude.
			locator.locationInfo = new LocationInfo(locator, dLongitude, dLatitude);
			SharedPreferences.Editor editor = locator.context.getApplicationContext()
					.getSharedPreferences(AppConfig2.settingsKey,
							Activity.MODE_PRIVATE).edit();
			editor.putString("LAST_LOCAL_LATITUDE", dLatitude+"");
			editor.putString("LAST_LOCAL_LONGITUDE", dLongitude+"");
			// commit writes synchronously, and both values are stored as strings made by
			// concatenation, for example "39.923".
			editor.commit();
			AppLog.logInfo("LBSLocation", "定位成功:(" + dLongitude + "," + dLatitude + ")");  
			this.stopUpdates();  
		} else {
			AppLog.logInfo(locator.TAG, "定位信息" + location);
		}
	}

	public final void onProviderDisabled(String provider) {
		AppLog.logInfo(locator.TAG, "provider信息" + provider);
	}

	public final void onProviderEnabled(String provider) {
		AppLog.logInfo(locator.TAG, "provider信息" + provider);
	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {
		AppLog.logInfo(locator.TAG, "错误信息" + status);
	}

	@Override
	public final void run() {
		// lastLocation is never cleared here, so once any fix has been recorded this does nothing.
		if (locator.lastLocation == null) {
			Toast.makeText(this.locator.context, "12秒内还没有定位成功，停止定位", Toast.LENGTH_SHORT).show();
			this.stopUpdates();
		}
	}
}
