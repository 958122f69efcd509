/*
 * Broadcast receiver that shuts the whole app down: on delivery it writes a log line and hands the
 * received context to the AppManager singleton's exitApp.
 */
package cn.com.landania.mbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于退出所有界面的广播接收
 */
public class ExitBroadcastReciever extends BroadcastReceiver {

	public ExitBroadcastReciever() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// The intent's action and extras are not inspected, so any broadcast this receiver is
		// registered for triggers the exit.
		AppLog.log("ExitBroadcastReciever.java",
				"onReceive cpt_func_ !!Alarm went off!!!!收到消息!准备退出退出!!!!");
		// 结束App
		AppManager.getInstance().exitApp(context);
	}
}
