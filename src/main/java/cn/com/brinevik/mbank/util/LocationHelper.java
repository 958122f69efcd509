/*
 * Process-wide singleton that wraps AMap's LocationManagerProxy for network-only locating with a
 * caller-supplied listener. startLocation must run before stopLocation, because stopLocation
 * dereferences the manager and listener that startLocation stores.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 获取定位信息辅助类
 */
@SuppressWarnings("deprecation")
public final class LocationHelper {
	private static LocationHelper instance;
	private static Object lock = new Object();
	private Context context;
	
	private LocationManagerProxy locationManager;
	private AMapLocationListener listener;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private LocationHelper(Context context) {
		this.context = context;
	}

	/**
	 * 获取实例.
	 * 
	 * @param context
	 * @return
	 */
	public static LocationHelper getInstance(Context context) {
		// The first caller's context is kept and later contexts are ignored.
		synchronized (lock) {
			if (instance == null) {
				instance = new LocationHelper(context);
			}
		}
		return instance;
	}
	
	public final void stopLocation() {
		locationManager.removeUpdates(listener);
		locationManager.destroy();
	}
	
	/**
	 * 启动定位
	 * 
	 * @param listener
	 */
	public final void startLocation(AMapLocationListener listener) {
		this.listener = listener;
		this.locationManager = LocationManagerProxy.getInstance(context);
		locationManager.setGpsEnable(false);
		// Requests updates at most every 60 s or every 15 m, with GPS turned off by the line
		// above.
		locationManager.requestLocationData("lbs", 60 * 1000, 15, listener);
	}
}
