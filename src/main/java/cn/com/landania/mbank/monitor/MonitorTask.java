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
			if(service.targetPackage == null)
				service.targetPackage = service.getPackageName();
			// Since API 21 getRunningTasks lists only this app's own tasks, so this app counts as on
			// top while its process is foreground or visible; another app's package is not known.
			String currTopPkg = isProcessForeground(service.targetPackage) ? service.targetPackage : null;
			// Leaving is handled only while enabled, so the toast and exit timer fire once per
			// departure. Returning to the app sets enabled again.
			if(!(service.targetPackage.equals(currTopPkg))) {
				if(CMBCMonitorService.enabled) {
					if(isProcessForeground(service.targetPackage)) {
						CMBCMonitorService.enabled = true;
						ExitTimer.stopExitTimer();
					}else {
						// One package (WeChat) was spared the toast; with currTopPkg unknown it no
						// longer is.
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
