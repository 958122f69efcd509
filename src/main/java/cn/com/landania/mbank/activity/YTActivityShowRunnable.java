/*
 * Exits the app through AppManager, using the activity's context field.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppManager;

final class YTActivityShowRunnable implements Runnable{
	
	final YTActivity activity;
	
	YTActivityShowRunnable(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		AppManager.getInstance().exitApp(activity.context);
	}
}
