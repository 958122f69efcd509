/*
 * Handles any broadcast it receives, whatever its action, by checking mobile, Wi-Fi and active
 * network state; if one shows a usable network, it broadcasts the action
 * "WeatherReceiveBroadCast".
 */
package cn.com.landania.mbank.msgcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.landania.mbank.AppLog;

public class NetWorkConnectChangedReceiver extends BroadcastReceiver{
	private String logTag = "NetWorkConnectChangedReceiver";

	/**
	 * Sends an implicit broadcast carrying only the action string, with no extras.
	 */
	private static void sendWeatherBroadcast(Context context) {
		Intent intents = new Intent();
		intents.setAction("WeatherReceiveBroadCast");
		context.sendBroadcast(intents);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Checked in order: mobile, Wi-Fi, then active network; only the mobile branch logs, and
		// each call sends at most one broadcast.
		if (mobNetworkInfo != null && mobNetworkInfo.isConnected()) {
			AppLog.log(logTag, "网络可用...");
			sendWeatherBroadcast(context);
		} else if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			sendWeatherBroadcast(context);
		} else if (activeNetInfo != null) {
			sendWeatherBroadcast(context);
		}
	}

}
