package cn.com.landania.mbank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络连接变化（广播 WeatherReceiveBroadCast，NetWorkConnectChangedReceiver 发出）后，
 * 左侧菜单重新取天气和消息。
 */
final class WeatherReceiveBroadCast extends BroadcastReceiver {
	final YTActivity activity;

	WeatherReceiveBroadCast(YTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The left menu refreshes only once its view has been created.
		if (activity.leftMenu != null && activity.leftMenu.getView() != null) {
			activity.leftMenu.refreshAll();
		}
	}
}
