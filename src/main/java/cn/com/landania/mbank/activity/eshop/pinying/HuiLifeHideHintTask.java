/*
 * Runnable that hides HuiLifeCitySelectActivity's hint view; the activity posts it one second
 * after each side-bar letter change and cancels any earlier post.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.view.View;

final class HuiLifeHideHintTask implements Runnable {
    final HuiLifeCitySelectActivity activity;
    private HuiLifeHideHintTask(HuiLifeCitySelectActivity value) {
            activity = value;
    }
	HuiLifeHideHintTask(HuiLifeCitySelectActivity value, byte unused) {
	    this(value);
	  }
    public final void run() {
            activity.hintView.setVisibility(View.GONE);
    }
}
