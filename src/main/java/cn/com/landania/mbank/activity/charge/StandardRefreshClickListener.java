/*
 * Refresh button handler. It shows the loading indicator and starts a new first-level load thread,
 * whose result reaches the handler like the first load.
 */
package cn.com.landania.mbank.activity.charge;

import android.view.View;

final class StandardRefreshClickListener implements View.OnClickListener{
	final ChargeStandardView view;
	
	StandardRefreshClickListener(ChargeStandardView view) {
		super();
		this.view = view;
	}
	
	@Override
	public final void onClick(View clickedView) {
		view.showLoading();
		// Each click starts another thread. A load that finishes later replaces the static list
		// again.
		StandardLoadThread chargeStandardLoadThread = new StandardLoadThread(view);
		chargeStandardLoadThread.start();
	}

}
