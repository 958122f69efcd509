/*
 * Closes PrivateBankOtherMainActivity from its back button, then overrides the exit transition:
 * the previous screen slides in from the left and this one slides out to the right.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.view.View;

final class PrivateBankCloseListener
		implements android.view.View.OnClickListener {

	final PrivateBankOtherMainActivity activity;

	PrivateBankCloseListener(PrivateBankOtherMainActivity privateBankOtherMainActivity) { 
		this.activity = privateBankOtherMainActivity;
	}

	@Override
	public final void onClick(View view) { 
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
