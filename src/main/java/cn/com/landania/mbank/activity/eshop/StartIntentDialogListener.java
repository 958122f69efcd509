/*
 * Starts the intent fixed at construction from the detail activity when a dialog button is
 * clicked, whichever button it was.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;
import android.content.Intent;

final class StartIntentDialogListener implements DialogInterface.OnClickListener {

	final EshopMerchanrDetailActivity activity;

	final Intent intent;

	StartIntentDialogListener(EshopMerchanrDetailActivity activity,
			Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		activity.startActivity(this.intent);
	}
}
