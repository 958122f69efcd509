/*
 * Starts server URL loading on a new thread. The static handler binds to the looper of the thread
 * that first loads this class.
 */
package cn.com.brinevik.mbank.config;

import android.os.Handler;

import cn.com.landania.mbank.activity.YTActivity;

public final class BackgroundLauncher
{
	
	static Handler mainHandler = new Handler();
	
	public static void runInBackground(YTActivity yTActivity)
	{
		new Thread(new ServerUrlLoader(yTActivity)).start();
	}
	
}
