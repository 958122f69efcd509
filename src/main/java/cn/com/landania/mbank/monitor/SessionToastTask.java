/*
 * This runs on its own thread when the monitor finds the app in the background. It stamps
 * lastCheckTime, sets hasPendingUpdate, reports the session length to UmsAgent and shows a short
 * toast whose text depends on the build mode.
 */
package cn.com.landania.mbank.monitor;

import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;

import com.tesla.tmd.UmsAgent;

import cn.com.landania.mbank.R;
final class SessionToastTask implements Runnable
{

    SessionToastTask(MonitorTask task)
    {
        this.task = task;
    }

	/**
	 * A Toast on a non-UI thread needs a Looper. loop() then keeps this thread alive so the toast
	 * can show, until its view leaves the window.
	 */
	public final void run() {
		Looper.prepare();
		int stringId;
		if(!AppConfig2.debugMode) stringId = R.string.fangdiaoyu_cmbcxw;  
    	else stringId = R.string.fangdiaoyu_cmbc;
		AppConfig.lastCheckTime = System.currentTimeMillis();
		AppConfig.hasPendingUpdate = true;
		// This gives whole seconds since lastUpdateTime; for example, timestamps 125400 ms apart
		// give 125, because the integer division truncates.
		int duration = (int)((AppConfig.lastCheckTime - AppConfig.lastUpdateTime)/1000L);
		UmsAgent.onEvent(task.service.getApplicationContext(), "session_duration", duration);
		Toast toast = Toast.makeText(task.service.getApplicationContext(), stringId, Toast.LENGTH_SHORT);
		final Looper looper = Looper.myLooper();
		View view = toast.getView();
		if (view != null) view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {}
			public void onViewDetachedFromWindow(View v) { looper.quit(); }
		});
		toast.show();
		// With no toast view no detach callback will come, so quitting the looper first makes
		// loop() return at once and the thread ends.
		if (view == null) looper.quit();
		Looper.loop();
	}

    final MonitorTask task;
}
