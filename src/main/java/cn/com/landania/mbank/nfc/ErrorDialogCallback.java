/*
 * Handles the OK button of the NFC error dialog. It sets a result code that depends on the
 * activity's choice, with an empty string under the extra key that a successful read would use. It
 * then either finishes the activity or turns tag dispatch back on for another tap.
 */
package cn.com.landania.mbank.nfc;

import android.content.Intent;

final class ErrorDialogCallback implements
		cn.com.landania.mbank.cache.DialogCallback {

	final NFCActivity activity;
	final boolean finishActivity;

	ErrorDialogCallback(NFCActivity nfcactivity, boolean finishactivity) {
		activity = nfcactivity;
		finishActivity = finishactivity;
	}

	@Override
	public final void positiveClick() {
		String extra = "";
		int result = -1;
		Intent intent = new Intent();
		// Codes 202, 201, 203 and 204 are the ones ReadCardTask sets on success, so the caller
		// sees the same code carrying an empty value.
		switch (activity.choice) {
		case 0:
			extra = "";
			result = 202;
			intent.putExtra("cardAuthInfo", extra);
			break;

		case 1:
			extra = "";
			result = 201;
			intent.putExtra("cardNumberResult", extra);
			break;

		case 2:
			extra = "";
			result = 203;
			intent.putExtra("cardNumberResultWithAccount", extra);
			break;

		case 3:
			extra = "";
			result = 204;
			intent.putExtra("cardAuthInfoWithAmount", extra);
			break;

		default:
			extra = "";
			result = -1;
			break;

		}
		activity.setResult(result, intent);
		if (finishActivity) {
			activity.finish();
		} else {
			activity.enableDispatch();
		}
	}

	@Override
	public final void negativeClick() {
	}
}
