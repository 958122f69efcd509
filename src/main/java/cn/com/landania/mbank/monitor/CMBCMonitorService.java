/*
 * This foreground service, once started, runs MonitorTask on a Timer every 1000 ms with no initial
 * delay. The task reads the targetPackage, activityManager and static enabled fields kept here.
 * onStartCommand sets things up only once: it builds a launch notification from the debug or
 * release strings, falls back to an empty Notification, enters the foreground, obtains the
 * ActivityManager and then schedules the task. onDestroy cancels the timer and drops the manager.
 */
package cn.com.landania.mbank.monitor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.util.Timer;
import java.util.TimerTask;

import cn.com.landania.mbank.R;
public class CMBCMonitorService extends Service {

	public CMBCMonitorService(){
		targetPackage = null;
		delay = 0L;
		period = 1000L;
		started = false;
		timer = new Timer();
		monitorTask = new MonitorTask(this);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {
		try {
			if(activityManager != null)
				activityManager = null;
			if(timer!=null) {
				timer.cancel();
				started = false;
			}
		}catch(Exception e) {
			AppLog.error("CMBCMonitorService", "onDestroy() error", e);
		}
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int i, int j) {
		try {
			// Without this guard a second start would schedule monitorTask again. A TimerTask can
			// be scheduled only once, so that call would throw IllegalStateException.
			if(!started) {
				Notification notification;
				if(AppConfig2.debugMode)
					notification = AppUtils.buildLaunchNotification(this, R.string.app_name, R.string.app_name, R.string.app_run, new ComponentName(this, MainActivity.class));
				else
					notification = AppUtils.buildLaunchNotification(this, R.string.app_name_xw, R.string.app_name_xw, R.string.app_run_xw, new ComponentName(this, MainActivity.class));
				if(notification==null)
					notification = new Notification();
				startForeground(R.string.app_name, notification);
				// This is set before scheduling because the delay is 0, so the task's first run,
				// which calls activityManager, happens at once.
				activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				timer.scheduleAtFixedRate(monitorTask, delay, period);
				started = true;
			}
		}catch(Exception e)
		{
			AppLog.error("CMBCMonitorService", "onStartCommand() error", e);
		}
		return super.onStartCommand(intent, i, j);
	}

	String targetPackage;
	private long delay;
	private long period;
	private boolean started;
	/**
	 * This field is static so that MonitorTask and isEnabled share it. It starts true, and
	 * MonitorTask sets it false when the app is neither foreground nor visible.
	 */
	static boolean enabled = true;
	private Timer timer;
	private TimerTask monitorTask;
	ActivityManager activityManager;
}
