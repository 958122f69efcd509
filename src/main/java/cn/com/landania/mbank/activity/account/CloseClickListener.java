/*
 * Click handler that finishes the SuspensionWebActivity it was built with, closing that screen
 * when the bound view is tapped.
 */
package cn.com.landania.mbank.activity.account;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SuspensionWebActivity activity;

    CloseClickListener(SuspensionWebActivity suspensionWebActivity) {
		this.activity = suspensionWebActivity;
	}

	@Override
    public final void onClick(View v) {
        activity.finish();
    }
};
