package cn.com.landania.mbank.monitor;

import android.app.ActivityManager;

import cn.com.landania.mbank.AppLog;

import java.util.List;
import java.util.TimerTask;

final class MonitorTask extends TimerTask {

	MonitorTask(
			CMBCMonitorService cmbcmonitorservice) {
		service = cmbcmonitorservice;
	}

	/**
	 * If several processes match, the last one decides. Returns false when none match.
	 */
	private boolean isProcessForeground(String targetPackage) {
		final List<ActivityManager.RunningAppProcessInfo> runningAppList = service.activityManager.getRunningAppProcesses();
		boolean foreground = false;
		for (ActivityManager.RunningAppProcessInfo pinfo : runningAppList) {
			if (targetPackage.equals(pinfo.processName)) {
				if (pinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || pinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
					foreground = true;
				else
					foreground = false;
			}
		}

		return foreground;
	}
	
	public final void run() {
		try {
			// Only the topmost task is read, and its package is compared with this app's.
			List<ActivityManager.RunningTaskInfo> taskList = service.activityManager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo myTask = taskList.get(0);
			String currTopPkg = myTask.topActivity.getPackageName();
			if(service.targetPackage == null)
				service.targetPackage = service.getPackageName();
			// Leaving is handled only while enabled, so the toast and exit timer fire once per
			// departure. Returning to the app sets enabled again.
			if(!(service.targetPackage.equals(currTopPkg))) {
				if(CMBCMonitorService.enabled) {
					if(isProcessForeground(service.targetPackage)) {
						CMBCMonitorService.enabled = true;
						ExitTimer.stopExitTimer();
					}else {
						// One package is spared the toast but still starts the exit timer.
						if(!"com.tencent.mm".equals(currTopPkg))
						(new Thread(new SessionToastTask(this))).start();
						CMBCMonitorService.enabled = false;
						ExitTimer.startExitTimer(service.getApplicationContext());
					}
				}
			}else if(isProcessForeground(service.targetPackage)) {
				ExitTimer.stopExitTimer();
				CMBCMonitorService.enabled = true;
			}			
		} catch (Exception e) {
			AppLog.error("CMBCMonitorService", "mTimerTask.run() error", e);
		}
	}

	final CMBCMonitorService service;
}
