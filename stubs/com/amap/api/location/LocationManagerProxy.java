// Stand-in for LocationManagerProxy of the old AMap location SDK (com.amap.api.location), which
// no Maven version serves any more: com.amap.api:location (3.8.0 ... 11.1.001) has AMapLocation
// and AMapLocationListener but not this class. Written from this project's callers
// (cn.com.brinevik.mbank.util.LocationHelper, LocationUtil, LbsLocationListener) only; it is not
// the vendor's code. It works with the served AMapLocation / AMapLocationListener: it asks
// Android's LocationManager for fixes and hands each one to the listener as an AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    private static final String TAG = "LocationManagerProxy";
    private static LocationManagerProxy instance;

    private final LocationManager locationManager;
    private boolean gpsEnable = true;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** One proxy at a time; after destroy() the next call makes a new one. */
    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy(context);
        }
        return instance;
    }

    /** Whether "lbs" requests may use GPS besides network positioning. */
    public void setGpsEnable(boolean enable) {
        this.gpsEnable = enable;
    }

    /**
     * Sends fixes to the listener, at most every minTime ms / minDistance metres. Provider "lbs" is
     * network positioning (plus GPS when enabled); any other name is an Android provider name.
     */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        List<String> providers = new ArrayList<String>();
        if ("lbs".equals(provider)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        } else {
            providers.add(provider);
        }
        LocationListener relay = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onProviderEnabled(String name) {
            }

            @Override
            public void onProviderDisabled(String name) {
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
            }
        };
        synchronized (this) {
            listeners.put(listener, relay);
        }
        List<String> present = locationManager.getAllProviders();
        for (String p : providers) {
            if (!present.contains(p)) {
                Log.w(TAG, "no location provider " + p);
                continue;
            }
            try {
                locationManager.requestLocationUpdates(p, minTime, minDistance, relay, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w(TAG, "no permission for location provider " + p + ": " + e.getMessage());
            }
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener relay;
        synchronized (this) {
            relay = listeners.remove(listener);
        }
        if (relay != null) {
            locationManager.removeUpdates(relay);
        }
    }

    /** Stops every request of this proxy. */
    public void destroy() {
        List<AMapLocationListener> all;
        synchronized (this) {
            all = new ArrayList<AMapLocationListener>(listeners.keySet());
        }
        for (AMapLocationListener l : all) {
            removeUpdates(l);
        }
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
