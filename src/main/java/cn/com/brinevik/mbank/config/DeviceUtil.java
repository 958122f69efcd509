/*
 * Returns the telephony device id. When the id is null or empty it returns the current time in
 * milliseconds instead, so the fallback differs on every call.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.landania.mbank.AppLog;

public final class DeviceUtil
{
	public static String getDeviceId(Context context)
	{
		String strDeviceId = "";
		TelephonyManager telephonyMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyMan.getDeviceId() != null)
		{
			strDeviceId = telephonyMan.getDeviceId();
			AppLog.debug("UTIL", "deviceID:" + strDeviceId);
		}
		if (strDeviceId.equals(""))
		{
			strDeviceId = String.valueOf(System.currentTimeMillis());
		}
		return strDeviceId;
	}
}
