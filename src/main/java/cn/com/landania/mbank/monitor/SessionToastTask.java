package cn.com.landania.mbank.monitor;

import android.os.Looper;
import android.widget.Toast;

import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;

import com.tesla.tmd.UmsAgent;

final class SessionToastTask implements Runnable
{

    SessionToastTask(MonitorTask task)
    {
        this.task = task;
    }

	/**
	 * A Toast on a non-UI thread needs a Looper. loop() then keeps this thread alive so the toast
	 * can show.
	 */
	public final void run() {
		Looper.prepare();
		int stringId;
		if(!AppConfig2.debugMode) stringId = 2131427655;  
    	else stringId = 2131427654;
		AppConfig.lastCheckTime = System.currentTimeMillis();
		AppConfig.hasPendingUpdate = true;
		// Seconds since lastUpdateTime. For example, 90000 ms apart gives 90.
		int duration = (int)((AppConfig.lastCheckTime - AppConfig.lastUpdateTime)/1000L);
		UmsAgent.onEvent(task.service.getApplicationContext(), "session_duration", duration);
		Toast.makeText(task.service.getApplicationContext(), stringId, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}

    final MonitorTask task;
}
