/*
 * Process-wide locator that holds the latest known coordinates and also serves as the
 * reverse-geocoding listener. It starts with coordinates read from GlobalConfig. startLocating
 * registers a fresh LbsLocationListener, which overwrites lastLocation, locationInfo and
 * locationManager on the first fix, and stopLocating hands the teardown to that listener.
 * getLocationInfo therefore returns the stored defaults until a fix arrives. Reverse-geocoding
 * results are logged, and error codes are shown as toasts.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.msgcenter.MessageInfo;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.callback.MarkerCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

import cn.com.landania.mbank.R;
/**
 * 获取定位信息辅助类
 */
public class LocationUtil implements GeocodeSearch.OnGeocodeSearchListener{
	private static LocationUtil instance;
	
	/**
	 * Package-private so that LbsLocationListener logs under the same tag.
	 */
	String TAG="LocationUtil";
	
	Context context;
	
	/**
	 * Stays null until the first non-null fix; LbsLocationListener.run reads it to decide whether
	 * to give up.
	 */
	AMapLocation lastLocation;
	
	public LbsLocationListener listener;
	
	private GeocodeSearch geocodeSearch;

	private static MarkerCallback appState;

	/**
	 * Set by startLocating and reset to null by LbsLocationListener.stopUpdates.
	 */
	LocationManagerProxy locationManager=null;

	LocationInfo locationInfo;
	
	/**
	 * 构造方法
	 */
	private LocationUtil(Context context) {
		this.context = context;
		// Unset keys fall back to 116.390 and 39.923. A stored non-numeric string makes
		// parseDouble throw NumberFormatException, and construction fails.
		double longitude = Double.parseDouble(GlobalConfig.getInstance(context).getString("longitude", "116.390"));
		double latitude = Double.parseDouble(GlobalConfig.getInstance(context).getString("latitude", "39.923"));
		locationInfo = new LocationInfo(this, longitude, latitude);
		// The served search SDK's GeocodeSearch constructor declares AMapException; when it fails the
		// locator works on without reverse geocoding.
		try {
			geocodeSearch = new GeocodeSearch(this.context);
			geocodeSearch.setOnGeocodeSearchListener(this);
		} catch (AMapException e) {
			AppLog.logException(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 获取实例.
	 * 
	 * @param context
	 * @return
	 */
	public static LocationUtil getInstance(Context context) {
		// Only the first context passed is kept, and every later caller gets the same instance
		// whatever context it passes.
		if (instance == null) {
			synchronized (LocationUtil.class) {
				if (instance == null) {
					instance = new LocationUtil(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 开始定位
	 */
	public final void startLocating() {
		locationManager = LocationManagerProxy.getInstance(context);
		// Each call replaces listener, so after a second call stopLocating reaches only the newest
		// listener.
		listener = new LbsLocationListener(this);
		// 第一个参数是定位provider，第二个参数时间最短是2000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
		locationManager.requestLocationData("lbs", 2000, 10, listener);
	}

	public final LocationInfo getLocationInfo() {
		return locationInfo;
	}
	
	/**
	 * 停止定位
	 */
	public final void stopLocating() {
		// Does nothing if startLocating was never called.
		if (listener != null) {
			listener.stopUpdates();
		}
	}
	
	@Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Every branch calls dismissProgress, and the code is logged at the end. Code 0 reads
        // province, city and district into a MessageInfo, while 27, 32 and any other non-zero code
        // each show their own string resource as a toast.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null) {
            	RegeocodeAddress address = result.getRegeocodeAddress();
            	MessageInfo messageInfo = new MessageInfo();
            	String provinceStr = address.getProvince();
            	String cityStr = address.getCity();
            	String districtStr = address.getDistrict();
        		AppLog.logDebug(TAG, "provinceStr:"+provinceStr+"cityStr:"+cityStr+"districtStr:"+districtStr);
            	messageInfo.setTitle(provinceStr);
            	messageInfo.setBody(cityStr);
            	messageInfo.setSender(districtStr);
            	dismissProgress();
            } else {
            	dismissProgress();
            }
        }else if (rCode == 27) {
        	dismissProgress();
            Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
        	dismissProgress();
            Toast.makeText(context, R.string.error_key, Toast.LENGTH_SHORT).show();
        } else {
        	dismissProgress();
            Toast.makeText(context, R.string.adress_gain_error, Toast.LENGTH_SHORT).show();
        }
        AppLog.logInfo(TAG, "rCode的值为" + rCode);
    }
	
	 /**
	  * Forward-geocoding results are ignored.
	  */
	 @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
	 
	/**
	 * 读取回调引用，不执行其他操作
	 */
	private static void dismissProgress() {
		try {
			if (appState != null) {
				MarkerCallback callback = appState;
			}
		} catch (Exception e) {
			String ac = "DigitKeyboardAct.confirm()";
			AppLog.logException("DataStrip", e.toString() + ' ' + ac, e);
		}
	}
}
