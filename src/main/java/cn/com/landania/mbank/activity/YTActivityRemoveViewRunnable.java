package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;

final class YTActivityRemoveViewRunnable implements Runnable{
	
	final YTActivity activity;
	
	YTActivityRemoveViewRunnable(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// The overlay is removed only if it was added, and warningShown is reset only after a
			// removal succeeds. Exceptions are logged so this runnable never throws.
			if (activity.warningShown) {
				activity.windowManager.removeView(activity.rootWarningView);
				activity.warningShown = false;
			}
		} catch (Exception e) {
			AppLog.error(activity.logTag, e.getMessage(), e);
		}
	}
}
