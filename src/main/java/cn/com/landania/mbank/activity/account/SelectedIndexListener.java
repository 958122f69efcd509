/*
 * Single-choice list handler that stores the tapped row index in the activity's selectedIndex,
 * which PhoneNumberPickListener reads later when the confirm button is pressed.
 */
package cn.com.landania.mbank.activity.account;

import android.content.DialogInterface;

final class SelectedIndexListener implements DialogInterface.OnClickListener {
	final WebViewActivity activity;
	SelectedIndexListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
    }
}
