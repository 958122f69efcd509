/*
 * A click sends message 0 to the activity's handler, which starts a new random-number fetch.
 */
package cn.com.landania.mbank.keyboard;

import android.view.View;

final class RandNumRefreshListener implements
		View.OnClickListener {

	RandNumRefreshListener(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	public final void onClick(View view) {
		activity.handler.sendEmptyMessage(0);
	}

	final PassguardKeyboardActDS activity;
}
