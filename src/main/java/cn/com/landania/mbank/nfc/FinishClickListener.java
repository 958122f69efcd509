/*
 * Closes the given NFCActivity when its view is clicked; it is attached to the cancel button.
 */
package cn.com.landania.mbank.nfc;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

	final NFCActivity activity;

	FinishClickListener(NFCActivity nfcActivity) {
		activity = nfcActivity;
	}

	public final void onClick(View v) {
		activity.finish();
	}

}
