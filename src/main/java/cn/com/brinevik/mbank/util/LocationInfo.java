/*
 * Immutable coordinate pair with a back reference to the LocationUtil that made it; the
 * constructor takes longitude before latitude.
 */
package cn.com.brinevik.mbank.util;

/**
 * 存储定位结果
 */
public final class LocationInfo {
    final LocationUtil locator;
    private double longitude ;
    private double latitude;

    public LocationInfo(LocationUtil locator, double longitude, double latitude) {
        this.locator = locator;
		this.longitude = longitude;
		this.latitude = latitude;
	}
    
    public final double getLatitude() {
		return latitude;
	}
    public final double getLongitude() {
		return longitude;
	}

}
