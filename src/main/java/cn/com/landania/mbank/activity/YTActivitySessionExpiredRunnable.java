/*
 * Shows the session-expired alert against the activity that AppManager currently returns.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppManager;

final class YTActivitySessionExpiredRunnable implements Runnable{
	
	final YTActivity activity;
	
	YTActivitySessionExpiredRunnable(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.showAlertDialog(AppManager.getInstance().getActivity(), "会话失效!");
	}
}
