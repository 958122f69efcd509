/*
 * Runnable that hides the activity's hint view; EshopCitySelectActivity posts it with a one-second
 * delay after each side-bar letter change.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.view.View;

final class HideHintTask implements Runnable {
    final EshopCitySelectActivity activity;
    private HideHintTask(EshopCitySelectActivity value) {
            activity = value;
    }
	HideHintTask(EshopCitySelectActivity value, byte unused) {
	    this(value);
	  }
    public final void run() {
            activity.hintView.setVisibility(View.GONE);
    }
}
